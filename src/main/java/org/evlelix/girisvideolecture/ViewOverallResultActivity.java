/*
 * Shows the signed-in student's aggregated mock-test totals in a set of text fields and reloads
 * them on swipe-to-refresh. The stored user name and the value under Config.PASSWORD are read once
 * in onCreate and kept in fields. Both onCreate and onRefresh use them to build an identical
 * single-Enquiry Request for getOverAllMockResult. The network callback writes each count into its
 * own TextView. If the server returns no performance records, the whole refreshable area is
 * swapped for an empty-state message.
 */
package org.evlelix.girisvideolecture;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Enquiry;
import org.evlelix.girisvideolecture.model.OverallMockPerformance;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class ViewOverallResultActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView textViewStudentName;
    private TextView textViewTotalNoOfMocks;
    private TextView textViewTotalProgrammingMocksPresent;
    private TextView textViewTotalProgrammingMocksAbsent;
    private TextView textViewTotalOralMocksPresent;
    private TextView textViewTotalOralMocksAbsent;
    private TextView textViewTotalProgramming;
    private TextView textViewTotalCommunication;
    private TextView textViewTotalConfidence;
    private TextView textViewTotalAptitude;
    private TextView textViewTotalSubjectKnowledge;
    private TextView textViewTotalMarks;
    private TextView textViewTotalPercentage;
    private RetrofitHelper retrofit;
    /**
     * Kept as fields, unlike in a one-shot screen, because onRefresh must rebuild the same request
     * after onCreate has returned.
     */
    private String userName;
    private String mobileNo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout linearLayoutProgressBar;
    private TextView textViewEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_overall_result);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.view_overall_result));
        }
        retrofit = new RetrofitHelper();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
        userName = preferences.getString(Config.USER_NAME, "");
        mobileNo = preferences.getString(Config.PASSWORD, "");
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarOverallMockResult);
        textViewStudentName = findViewById(R.id.textViewStudentNameForOverallMock);
        textViewTotalNoOfMocks = findViewById(R.id.textViewTotalNoOfMocksForOverallMock);
        textViewTotalProgrammingMocksPresent = findViewById(R.id.textViewTotalProgrammingMocksPresentForOverallMock);
        textViewTotalProgrammingMocksAbsent = findViewById(R.id.textViewTotalProgrammingMocksAbsentForOverallMock);
        textViewTotalOralMocksPresent = findViewById(R.id.textViewTotalOralMocksPresentForOverallMock);
        textViewTotalOralMocksAbsent = findViewById(R.id.textViewTotalOralMocksAbsentForOverallMock);
        textViewTotalProgramming = findViewById(R.id.textViewTotalProgrammingForOverallMock);
        textViewTotalCommunication = findViewById(R.id.textViewTotalCommunicationForOverallMock);
        textViewTotalConfidence = findViewById(R.id.textViewTotalConfidenceForOverallMock);
        textViewTotalAptitude = findViewById(R.id.textViewTotalAptitudeForOverallMock);
        textViewTotalSubjectKnowledge = findViewById(R.id.textViewTotalSubjectKnowledgeForOverallMock);
        textViewTotalMarks = findViewById(R.id.textViewTotalMarksForOverallMock);
        textViewTotalPercentage = findViewById(R.id.textViewTotalPercentageForOverallMock);
        mSwipeRefreshLayout = findViewById(R.id.refreshOverallMockResult);
        // This activity is the refresh listener, so a pull-down gesture calls onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Sets the colours the refresh spinner cycles through while it is shown.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        textViewEmpty = findViewById(R.id.textViewEmptyOverallMockResult);
        // Builds the request body as a one-element enquiries list carrying the stored email and
        // mobile values.
        Request request = new Request();
        List<Enquiry> enquiries = new ArrayList<>();
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryEmail(userName);
        enquiry.setEnquiryMobileNo(mobileNo);
        enquiries.add(enquiry);
        request.setEnquiries(enquiries);
        getOverAllMockResult(request);
    }

    /**
     * Shared by the first load and every refresh. It shows the progress layout, then either
     * enqueues the call or reports no connection, and hides the layout on every outcome.
     */
    private void getOverAllMockResult(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // The call is built before the connectivity check. When offline it is never enqueued, the
        // progress bar is hidden and the toast appears.
        Call<Response> call = retrofit.getNetworkApi().getOverAllMockResult(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // A null body, for example from a non-2xx reply, leaves every field as it was
                    // and only hides the progress layout.
                    if (response1 != null) {
                        List<OverallMockPerformance> overallMockPerformances = response1.getOverallMockPerformances();
                        if (overallMockPerformances.size() > 0) {
                            // Every iteration writes into the same TextViews, so with several
                            // records the last one's values are what stays on screen. With records
                            // A then B, only B's totals show.
                            for (OverallMockPerformance overallMock : overallMockPerformances) {
                                textViewStudentName.setText(String.format("%s : %s", getString(R.string.name), overallMock.getStudentName()));
                                // Formatting with the default locale lets %d render digits in that
                                // locale's numbering, for example Arabic-Indic digits under an
                                // Arabic locale.
                                textViewTotalNoOfMocks.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalNoOfMocks()));
                                textViewTotalProgrammingMocksPresent.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalProgrammingMocksPresent()));
                                textViewTotalProgrammingMocksAbsent.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalProgrammingMocksAbsent()));
                                textViewTotalOralMocksPresent.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalOralMocksPresent()));
                                textViewTotalOralMocksAbsent.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalOralMocksAbsent()));
                                textViewTotalProgramming.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalProgramming()));
                                textViewTotalCommunication.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalCommunication()));
                                textViewTotalConfidence.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalConfidence()));
                                textViewTotalAptitude.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalAptitude()));
                                textViewTotalSubjectKnowledge.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalSubjectKnowledge()));
                                textViewTotalMarks.setText(String.format(Locale.getDefault(), "%d", overallMock.getTotalMarks()));
                                // The percentage goes through %s, so it appears exactly as its
                                // value's string form, with no rounding or percent sign added
                                // here.
                                textViewTotalPercentage.setText(String.format("%s", overallMock.getPercentage()));
                            }
                        } else {
                            // Once hidden, the refresh layout is not made visible again by this
                            // code, so a later non-empty result would not reappear until the
                            // screen is reopened.
                            textViewEmpty.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    // A failed request only hides the progress layout and logs the message;
                    // previously shown totals remain.
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow in the action bar closes the screen the same way as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the request from the saved credentials and starts the same load path as onCreate.
     */
    @Override
    public void onRefresh() {
        Request request = new Request();
        List<Enquiry> enquiries = new ArrayList<>();
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryEmail(userName);
        enquiry.setEnquiryMobileNo(mobileNo);
        enquiries.add(enquiry);
        request.setEnquiries(enquiries);
        getOverAllMockResult(request);
        // Runs right after the request is enqueued, not when it completes, so the swipe spinner
        // stops at once. The progress layout is what stays visible while the response is pending.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        // Clearing the refreshing flag hides the swipe spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
