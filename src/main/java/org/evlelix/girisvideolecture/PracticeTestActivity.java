/*
 * Takes a topic id and name from the launching intent and asks the server for that topic's
 * practice tests, sending the id as the request text, then pours the reply into the tests list
 * that PracticeTestAdapter reads. The first load in onCreate and every pull-to-refresh share
 * preparePracticeTests, each with a new Request built from the stored topicId. Each reply with a
 * body replaces the list's contents and switches between the recycler and an empty-state text. The
 * window is marked secure.
 */
package org.evlelix.girisvideolecture;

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

import org.evlelix.girisvideolecture.adapter.PracticeTestAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Test;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the practice tests of one topic, loaded when the screen opens and again on
 * pull-to-refresh.
 */
public class PracticeTestActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same instance; the code here only clears and refills it.
     */
    List<Test> tests = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    /**
     * Stays 0 when the intent has no extras or no topic id; it is sent as text, so 12 becomes
     * "12".
     */
    private int topicId;
    private RetrofitHelper retrofit;
    private PracticeTestAdapter practiceTestAdapter;
    private TextView textViewEmptyPracticeTests;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_practice_test);
        retrofit = new RetrofitHelper();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getInt(getString(R.string.topic_id));
        }
        // A bundle without the name key gives null here; the empty string is used only when there
        // are no extras.
        String topicName = bundle != null ? bundle.getString(getString(R.string.topic_name)) : "";
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(topicName);
        }
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarPracticeTest);
        recyclerView = findViewById(R.id.recyclerViewPracticeTest);
        practiceTestAdapter = new PracticeTestAdapter(getApplicationContext(), tests);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(practiceTestAdapter);
        textViewEmptyPracticeTests = findViewById(R.id.textViewEmptyPracticeTests);

        mSwipeRefreshLayout = findViewById(R.id.refreshPracticeTests);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        Request request = new Request();
        request.setRequest("" + topicId);
        preparePracticeTests(request);
    }

    private void preparePracticeTests(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // The call is created up front but queued only when a connection is reported.
        Call<Response> call = retrofit.getNetworkApi().getPracticeTestsByTopic(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // Clearing before the null check means a reply without a body empties the
                    // rows, while the recycler and the empty text keep their previous visibility.
                    tests.clear();
                    if (response1 != null) {
                        List<Test> testList = response1.getTests();
                        // Both views are set on each reply with a body, so a refresh that brings
                        // tests back restores the recycler.
                        if (testList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyPracticeTests.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyPracticeTests.setVisibility(View.GONE);
                        }
                        tests.addAll(testList);
                    }
                    // Notified on every response, so the rows match the refilled list.
                    practiceTestAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // A failure keeps the old rows on screen; only the log records it.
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
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate simply finishes the activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        Request request = new Request();
        request.setRequest("" + topicId);
        preparePracticeTests(request);
        // The queued call returns later, so this stops the swipe spinner right away and leaves the
        // progress layout to show the load.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
