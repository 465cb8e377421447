/*
 * Lists the videos of one topic, taking the topic id and title from the launching intent's extras.
 * The id is sent as a string request to the lessons endpoint, and the returned videos refill the
 * list behind a vertical RecyclerView. The same load runs from onCreate, from onResume and from
 * pull-to-refresh, each through prepareLessons.
 */
package org.evlelix.girisvideolecture;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.LessonAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Video;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class LessonActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays 0 when the intent has no extras or no value under the topic_id key.
     */
    private int topicId;
    private LessonAdapter lessonAdapter;
    List<Video> videos = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RetrofitHelper retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        setContentView(R.layout.activity_lesson);

        retrofit = new RetrofitHelper();

        String topicName = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra keys are string resources, so the launching screen must use the same
            // resource strings.
            topicId = bundle.getInt(getString(R.string.topic_id));
            topicName = bundle.getString(getString(R.string.topic_name));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // topicName is null if the extras lack that key, and empty if there are no extras at
            // all.
            actionBar.setTitle(topicName);
        }

        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarLesson);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewLesson);

        lessonAdapter = new LessonAdapter(getApplicationContext(), videos);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(lessonAdapter);

        mSwipeRefreshLayout = findViewById(R.id.refreshLessons);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        Request request = new Request();

        // The id is sent as text; for example, 42 becomes "42".
        request.setRequest(topicId + "");

        prepareLessons(request);
    }

    /**
     * Android calls onResume right after onCreate, so a first launch sends the lessons request
     * twice; each later return to the screen reloads the list once.
     */
    @Override
    public void onResume() {
        super.onResume();
        Request request = new Request();
        request.setRequest(topicId + "");
        prepareLessons(request);
    }

    private void prepareLessons(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getLessonByTopic(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response resp = response.body();
                    // Clearing before the null check means a non-success response empties the
                    // list.
                    videos.clear();
                    if (resp != null) {
                        List<Video> videoList = resp.getVideos();
                        videos.addAll(videoList);
                    }
                    lessonAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // The current videos stay on screen and only a log entry is written.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        Request request = new Request();
        request.setRequest(topicId + "");
        prepareLessons(request);
        // Stops the swipe spinner right after the request is queued rather than when the response
        // arrives; the progress layout shown by prepareLessons covers the wait.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
