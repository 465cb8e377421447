/*
 * Reads the stored mobile number from private shared preferences and, if one is there, sends it
 * with the job id from the intent extras to the network API as a job application. The number and
 * id travel as the single Tracker in a Request's tracker list. The asynchronous reply's status
 * string picks which alert to show, or moves the user to the profile screen. With no stored
 * number, nothing is sent and the alert from the only_for_tech_hub_students string is shown
 * instead.
 */
package org.evlelix.girisvideolecture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class ApplyJobActivity extends AppCompatActivity {

    /**
     * Builds every alert this screen shows; it is created with this activity as its context.
     */
    private Message message;
    private RetrofitHelper retrofit;
    /**
     * Dismissed on each outcome that reaches a recognised reply, a network failure or the offline
     * branch.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_job);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
        // The empty-string default makes a missing number and a stored empty one take the same
        // no-request branch below.
        String mobileNumber = sharedPreferences.getString(Config.MOBILE_NO, "");

        message = new Message(this);
        retrofit = new RetrofitHelper();
        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Applying For Job Please Wait...");
        progressDialog.setCancelable(false);
        // Stays 0 when there are no extras; getInt also returns 0 when the "jobId" key is absent,
        // so a request can go out with id 0.
        int jobId = 0;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobId = bundle.getInt("jobId");
        }
        if (mobileNumber.equals("")) {
            message.showAlert(getString(R.string.app_name), getString(R.string.only_for_tech_hub_students), getString(R.string.ok), "", "", "");
        } else {
            // With jobId 42 and a stored number, the request carries one tracker holding id 42 and
            // that number.
            Tracker tracker = new Tracker();
            tracker.setId(jobId);
            tracker.setContactNumber(mobileNumber);
            List<Tracker> trackers = new ArrayList<>();
            trackers.add(tracker);
            Request request = new Request();
            request.setTrackers(trackers);
            applyIfEligibleAndTechHubStudent(request);
        }
    }

    private void applyIfEligibleAndTechHubStudent(Request request) {
        // The call object is built before the connectivity check but is only enqueued when a
        // connection exists, so offline it is never executed.
        Call<Response> call = retrofit.getNetworkApi().applyIfEligibleAndTechHubStudent(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            // Retrofit runs the request off the main thread and delivers these callbacks on the
            // Android main thread, so the alerts and intents below can touch the UI directly.
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    // Retrofit returns a null body for non-2xx replies; in that case no branch
                    // runs and nothing is shown.
                    Response responseObject = response.body();
                    if (responseObject != null) {
                        String responseStatus = responseObject.getResponse();
                        progressDialog.dismiss();
                        // Statuses are matched by exact equality with string resources, except the
                        // registration reply, which carries the job id after its word; any other
                        // status is ignored.
                        if (responseStatus.equals(getString(R.string.not_tech_hub_student))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.only_for_tech_hub_students), getString(R.string.ok), "", "", "");
                        } else if (responseStatus.equals(getString(R.string.not_eligible_for_job))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.you_are_not_eligible_for_job), getString(R.string.ok), "", "", "");
                        } else if (responseStatus.contains(getString(R.string.do_registration))) {
                            // The registration reply sends the user to the profile screen, and
                            // finish() removes this screen so Back does not return to it.
                            Intent intent = new Intent(ApplyJobActivity.this, MyProfileActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (responseStatus.equals(getString(R.string.job_apply_success))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.applied_for_job_successfully), getString(R.string.ok), "", "", "");
                        } else if (responseStatus.equals(getString(R.string.job_apply_failure))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.applied_for_job_fail), getString(R.string.ok), "", "", "");
                        } else if (responseStatus.equals(getString(R.string.already_applied_for_job))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.you_have_already_applied_for_job), getString(R.string.ok), "", "", "");
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null to the logger.
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            // With no connection, the user only gets a long toast and no request is made.
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
