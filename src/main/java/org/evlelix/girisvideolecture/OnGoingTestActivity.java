/*
 * Reads the signed-in user's name from the app's shared preferences and sends it as the request
 * text to the server's on-going tests call, then pours the reply into the list that
 * OnGoingTestAdapter reads. onCreate and each pull-to-refresh go through the same
 * prepareOnGoingTests path, so both ask with the name captured at creation. Each reply with a body
 * replaces the list's contents, and an empty reply hides the recycler behind an empty-state text.
 * The window is marked secure, which keeps test details out of screenshots and recordings.
 */
package org.evlelix.girisvideolecture;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.OnGoingTestAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.TestScheduleDetail;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the tests scheduled now for the signed-in student, loaded when the screen opens and again
 * on pull-to-refresh.
 */
public class OnGoingTestActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same instance, so the code here refills it in place instead of
     * assigning a new list.
     */
    List<TestScheduleDetail> testScheduleDetails = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    /**
     * Read once in onCreate; an absent preference gives the empty string, which is then sent as
     * the request text unchanged.
     */
    private String userName;
    private RetrofitHelper retrofit;
    private OnGoingTestAdapter onGoingTestAdapter;
    private TextView textViewEmptyOnGoingTests;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_on_going_test);
        retrofit = new RetrofitHelper();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        userName = sharedPreferences.getString(Config.USER_NAME, "");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.on_going_tests));
        }
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarOnGoingTest);
        recyclerView = findViewById(R.id.recyclerViewOnGoingTest);
        // The adapter finishes its context when a test starts, so it is given this activity.
        onGoingTestAdapter = new OnGoingTestAdapter(this, testScheduleDetails);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(onGoingTestAdapter);
        textViewEmptyOnGoingTests = findViewById(R.id.textViewEmptyOnGoingTests);

        mSwipeRefreshLayout = findViewById(R.id.refreshOnGoingTests);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        Request request = new Request();
        request.setRequest(userName);
        prepareOnGoingTests(request);
    }

    private void prepareOnGoingTests(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // Built before the connectivity check but only queued when a connection is reported; when
        // offline, the progress layout is hidden and a toast explains why.
        Call<Response> call = retrofit.getNetworkApi().getAllOnGoingTests(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // The list is emptied before the body is checked, so a reply without a body
                    // clears the rows but leaves the visibility of both views unchanged.
                    testScheduleDetails.clear();
                    if (response1 != null) {
                        List<TestScheduleDetail> testScheduleDetailList = response1.getTestScheduleDetails();
                        // An empty list hides the recycler and shows the empty-state text, and a
                        // non-empty one does the reverse, so a later refresh can undo either
                        // state.
                        if (testScheduleDetailList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyOnGoingTests.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyOnGoingTests.setVisibility(View.GONE);
                        }
                        testScheduleDetails.addAll(testScheduleDetailList);
                    }
                    // Called for every response, including one without a body, so the rows always
                    // match the list.
                    onGoingTestAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // On failure the old rows and visibility stay; the cause only goes to the log.
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        Request request = new Request();
        request.setRequest(userName);
        prepareOnGoingTests(request);
        // Runs as soon as the call is queued, so the swipe spinner stops before the reply arrives
        // and the progress layout carries the loading state.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
