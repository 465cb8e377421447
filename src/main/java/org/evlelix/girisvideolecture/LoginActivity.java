/*
 * Signs the user in. The sign-in button copies both text fields into member strings, checks them
 * locally, wraps them in a single Enquiry inside a Request and posts it to the server. The
 * server's response string decides the outcome: "Valid" saves the entries and caller markers to
 * shared preferences and opens the video lecture course screen as a new task, while "Invalid" and
 * any other value show different alerts. While a request runs the form is hidden behind a progress
 * layout, and every outcome except success shows the form again.
 */
package org.evlelix.girisvideolecture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.Enquiry;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {
    private EditText editTextLoginUserName, editTextLoginPassword;
    /**
     * Hold the text read at the last button press; empty until then.
     */
    private String mUserName = "", mPassword = "";
    private String mMobileNo = "", mEmailId = "";
    private Validations validations;
    private RetrofitHelper retrofit;
    private Message message;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LinearLayout linearLayoutProgressBarLogin, linearLayoutLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        linearLayoutProgressBarLogin = findViewById(R.id.linearLayoutProgressBarLogin);
        linearLayoutLogin = findViewById(R.id.linearLayoutLogin);

        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();
        message = new Message(this);

        editTextLoginUserName = findViewById(R.id.editTextLoginUserName);
        editTextLoginPassword = findViewById(R.id.editTextLoginPassword);
        sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);

        Button buttonSignIn = findViewById(R.id.buttonSignIn);

        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields must be read first, because isValid and getEnquiries work on the
                // member strings, not on the views.
                getTextFromEditTextBoxes();
                if (isValid()) {
                    Request request = new Request();
                    request.setEnquiries(getEnquiries());
                    isValidUser(request);
                }
            }
        });

        // The navigation bar color can only be set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorOrange));
        }
    }

    /**
     * This Method is used to check the user's entries with the server.
     * @param request : This parameter hold the instance of Request Object.
     */

    private void isValidUser(Request request) {
        // Swaps the form for the progress layout while the request runs.
        linearLayoutProgressBarLogin.setVisibility(View.VISIBLE);
        linearLayoutLogin.setVisibility(View.GONE);
        Call<Response> call = retrofit.getNetworkApi().isValidUser(request);

        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response resp = response.body();
                    if (resp != null) {
                        // Exact, case-sensitive matches on the response text pick the branch; for
                        // example, "valid" in lower case falls into the final else.
                        String flag = resp.getResponse();
                        if (flag.equals("Valid")) {
                            linearLayoutProgressBarLogin.setVisibility(View.GONE);
                            // One editor collects all six values; each apply queues the pending
                            // edits for an asynchronous write.
                            editor = sharedPreferences.edit();
                            editor.putString(Config.USER_NAME, mUserName);
                            editor.apply();

                            editor.putString(Config.PASSWORD, mPassword);
                            editor.apply();

                            editor.putString(Config.MOBILE_NO, mMobileNo);
                            editor.apply();

                            editor.putString(Config.EMAIL_ID, mEmailId);
                            editor.apply();

                            // Both keys get the text LoginActivity, marking this screen as where
                            // the course screen was opened from.
                            editor.putString(Config.CALLING_ACTIVITY, "LoginActivity");
                            editor.apply();

                            editor.putString(Config.CALLING_FROM, "LoginActivity");
                            editor.apply();

                            Intent intent = new Intent(LoginActivity.this, VideoLectureCourseActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the existing activities,
                            // so back from the course screen does not return here; finish() also
                            // ends this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else if (flag.equals("Invalid")) {
                            linearLayoutProgressBarLogin.setVisibility(View.GONE);
                            linearLayoutLogin.setVisibility(View.VISIBLE);
                            message.showAlert(getString(R.string.app_name), getString(R.string.login_error_no_multiple_device_allowed), getString(R.string.ok), "", "", "");
                        } else {
                            linearLayoutProgressBarLogin.setVisibility(View.GONE);
                            linearLayoutLogin.setVisibility(View.VISIBLE);
                            message.showAlert(getString(R.string.app_name), getString(R.string.login_error_message), getString(R.string.ok), "", "", "");
                        }

                    } else {
                        // A null body, as Retrofit gives for a non-success status, restores the
                        // form without any alert.
                        linearLayoutProgressBarLogin.setVisibility(View.GONE);
                        linearLayoutLogin.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarLogin.setVisibility(View.GONE);
                    linearLayoutLogin.setVisibility(View.VISIBLE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        }else {
            // Offline, the call is never enqueued; the form returns at once with a toast.
            linearLayoutProgressBarLogin.setVisibility(View.GONE);
            linearLayoutLogin.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This Method is used to make a list of enquiry object for the login request.
     * @return: return the List of Enquiry object.
     */

    private List<Enquiry> getEnquiries() {
        // Always a one-element list; the Enquiry's email is the entered user name.
        List<Enquiry> enquiries = new ArrayList<>();

        Enquiry enquiry = new Enquiry();

        enquiry.setEnquiryEmail(mUserName);

        enquiry.setEnquiryMobileNo(mPassword);

        enquiries.add(enquiry);

        return enquiries;
    }

    /**
     * This Method is used to validate user form data
     * @return This method return the boolean value
     */

    private boolean isValid() {
        // Evaluation stops at the first failing check: an empty user name skips the email check,
        // and the password is checked only when the user name is a valid email. For input "abc"
        // with any password, only the email check fails and the password check never runs.
        return !validations.isEmpty(mUserName, editTextLoginUserName)
                &&
                validations.isValidEmail(mUserName, editTextLoginUserName)
                &&
                !validations.isEmpty(mPassword, editTextLoginPassword);
    }

    /**
     * This Method is used to get input from Edit text.
     */

    private void getTextFromEditTextBoxes() {

        // The user name and password are read from their boxes on each press, replacing earlier
        // values.
        mUserName = editTextLoginUserName.getText().toString();

        mPassword = editTextLoginPassword.getText().toString();
        mMobileNo = editTextLoginPassword.getText().toString();
        mEmailId = editTextLoginUserName.getText().toString();

    }
}
