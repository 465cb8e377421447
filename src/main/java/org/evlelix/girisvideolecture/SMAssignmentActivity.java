/*
 * Shows the assignments for one topic, received as a serialized Topic extra, in a list that can be
 * pulled to refresh. onCreate wires the views and sends the first request, and onRefresh sends the
 * same request again. Both go through prepareAssignments, which posts the topic id as a string. On
 * reply it refills the shared assignments list, switches between the list and an empty-state text,
 * and fills the topic-name and count labels. The progress layout is shown for each request and
 * hidden on reply, on failure or when offline.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.SMAssignmentAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.SMAssignment;
import org.evlelix.girisvideolecture.model.Topic;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class SMAssignmentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays 0, and topicName stays null, when no Topic extra arrives, so the request then carries
     * "0" and the title is null.
     */
    private int topicId;
    private String topicName;
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    private SMAssignmentAdapter assignmentAdapter;
    /**
     * Handed once to the adapter and then refilled in place on each reply rather than replaced, so
     * the adapter must be notified after every change.
     */
    List<SMAssignment> assignments = new ArrayList<>();
    private TextView textViewTopicNameForAssignment,textViewNoOfAssignmentsForTopic,textViewEmptyAssignments;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RetrofitHelper retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_smassignment);

        retrofit = new RetrofitHelper();

        Topic topic = (Topic) getIntent().getSerializableExtra(getString(R.string.topic));
        if(topic!=null) {
            topicId = topic.getId();
            topicName = topic.getTopicName();
        }

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(topicName);
        }

        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarSMAssignment);
        textViewTopicNameForAssignment = findViewById(R.id.textViewVLTopicNameForAssignment);
        textViewNoOfAssignmentsForTopic = findViewById(R.id.textViewVLNoOfAssignmentsForTopic);

        recyclerView = findViewById(R.id.recyclerViewSMAssignment);
        // The adapter receives this activity's own assignments list, the one each reply clears and
        // refills.
        assignmentAdapter = new SMAssignmentAdapter(getApplicationContext(),assignments);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(assignmentAdapter);

        textViewEmptyAssignments = findViewById(R.id.textViewEmptySMAssignments);

        mSwipeRefreshLayout = findViewById(R.id.refreshSMAssignments);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        Request request = new Request();
        // The topic id travels as its decimal string, e.g. id 12 is sent as "12".
        request.setRequest(""+topicId);
        prepareAssignments(request);
    }

    private void prepareAssignments(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getSMAssignmentByTopic(request);

        // Connectivity is checked before enqueueing. When offline, the call is built but never
        // sent, the progress bar is hidden and a toast is shown.
        if(Config.isConnectedToInternet(getApplicationContext())){
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responseFromServer = response.body();

                    // Cleared even when the body is null, so a reply without a body leaves the
                    // list empty once the adapter is notified below.
                    assignments.clear();
                    if (responseFromServer != null) {
                        // The leading space separates the value from its label text, e.g. a topic
                        // named Algebra is shown as " Algebra".
                        String topicPart = " "+topicName;
                        textViewTopicNameForAssignment.setText(topicPart);

                        List<SMAssignment> smAssignments = responseFromServer.getSmAssignments();

                        // An empty result hides the RecyclerView and shows the empty-state text,
                        // and a non-empty one does the reverse.
                        if(smAssignments.isEmpty()){
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyAssignments.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyAssignments.setVisibility(View.GONE);
                        }

                        assignments.addAll(smAssignments);

                        // Count of this reply only, e.g. three assignments are shown as " 3".
                        String noOfAssignmentsPart = " " +smAssignments.size();
                        textViewNoOfAssignmentsForTopic.setText(noOfAssignmentsPart);
                    }
                    // Runs after the list is refilled, or only cleared, so the rows redraw from
                    // the current contents.
                    assignmentAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }
                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log.
                    Log.e("Error:",String.valueOf(t.getMessage()));
                }
            });
        }else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow finishes this screen and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        Request request = new Request();
        request.setRequest(""+topicId);
        prepareAssignments(request);
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
