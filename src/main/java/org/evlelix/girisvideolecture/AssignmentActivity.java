/*
 * Shows the assignments for one topic in a list, using the topic id and name passed as intent
 * extras. The list is fetched through the Retrofit network API once on creation and again on every
 * swipe-to-refresh, both through prepareAssignments. The assignments field is the list handed to
 * the adapter, so each reply clears and refills it in place and then notifies the adapter. An
 * empty reply hides the list and shows an empty-state text instead. The window is marked secure,
 * which keeps its content out of screenshots and screen recordings.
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

import org.evlelix.girisvideolecture.adapter.AssignmentAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Assignment;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class AssignmentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with the adapter by reference; it must be changed in place with clear and addAll,
     * because reassigning it would leave the adapter showing the old list.
     */
    List<Assignment> assignments = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    /**
     * Stays 0 when no extras arrive, and that 0 is still sent as the topic.
     */
    private int topicId;
    private RetrofitHelper retrofit;
    private AssignmentAdapter assignmentAdapter;
    private TextView textViewEmptyAssignments;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_assignment);
        retrofit = new RetrofitHelper();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra key is read from a string resource, so the sending screen must put the
            // topic id under that same resource value.
            topicId = bundle.getInt(getString(R.string.topic_id));
        }
        // A null bundle gives an empty action-bar title; a missing name key gives whatever
        // getString returns for it.
        String topicName = bundle != null ? bundle.getString(getString(R.string.topic_name)) : "";
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(topicName);
        }
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarAssignment);
        recyclerView = findViewById(R.id.recyclerViewAssignment);
        assignmentAdapter = new AssignmentAdapter(getApplicationContext(), assignments);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(assignmentAdapter);
        textViewEmptyAssignments = findViewById(R.id.textViewEmptyAssignments);

        mSwipeRefreshLayout = findViewById(R.id.refreshAssignments);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        Request request = new Request();
        // The topic id is sent as text, e.g. topic 7 becomes the request string "7".
        request.setRequest("" + topicId);
        prepareAssignments(request);
    }

    private void prepareAssignments(Request request) {
        // The loading overlay is shown before the connectivity check and is hidden again on the
        // success, failure and offline paths.
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getAssignmentByTopic(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // Clearing happens before the null check, so a reply with no body leaves the
                    // list empty after the adapter is notified.
                    assignments.clear();
                    if (response1 != null) {
                        List<Assignment> assignmentList = response1.getAssignments();
                        // The list size switches which of the two views is visible, before the
                        // items are copied into the shared list.
                        if (assignmentList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyAssignments.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyAssignments.setVisibility(View.GONE);
                        }
                        assignments.addAll(assignmentList);
                    }
                    // Runs on every reply, including one with no body, so the screen always
                    // reflects the cleared or refilled list.
                    assignmentAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    // A network failure leaves the previous items untouched and only logs the
                    // message; String.valueOf turns a null message into the text "null".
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
        // The home item is the up arrow enabled in onCreate; it closes this screen instead of
        // navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // The request is rebuilt from the stored topicId, so a refresh always asks for the same
        // topic as the first load.
        Request request = new Request();
        request.setRequest("" + topicId);
        prepareAssignments(request);
        // prepareAssignments returns as soon as the call is queued, so the swipe indicator is
        // cleared at that point while the list's own loading overlay tracks the request.
        onItemsLoadComplete();
    }

    /**
     * Only stops the swipe-to-refresh spinner; the separate loading overlay is controlled in
     * prepareAssignments.
     */
    private void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
