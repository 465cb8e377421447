package org.evlelix.girisvideolecture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Enquiry;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The signed-out home. Its only action leads to LoginActivity. A hub's Logout opens it with a
 * user still saved; that user is then signed out here.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        String userName = sharedPreferences.getString(Config.USER_NAME, "");
        if (!userName.equals("")) {
            logoutMe(userName, sharedPreferences.getString(Config.PASSWORD, ""));
            // FCM_TOKEN stays: it belongs to the device, not to the student.
            sharedPreferences.edit().remove(Config.USER_NAME).remove(Config.PASSWORD)
                    .remove(Config.EMAIL_ID).remove(Config.MOBILE_NO)
                    .remove(Config.CALLING_ACTIVITY).remove(Config.CALLING_FROM).apply();
        }

        Button buttonHomeLogin = findViewById(R.id.buttonHomeLogin);
        buttonHomeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * This Method is used to tell the server that the student has signed out, with the email and
     * mobile number that LoginActivity signed in with.
     */

    private void logoutMe(String userName, String mobileNo) {
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryEmail(userName);
        enquiry.setEnquiryMobileNo(mobileNo);
        List<Enquiry> enquiries = new ArrayList<>();
        enquiries.add(enquiry);
        Request request = new Request();
        request.setEnquiries(enquiries);

        if (Config.isConnectedToInternet(getApplicationContext())) {
            new RetrofitHelper().getNetworkApi().logoutMe(request).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
