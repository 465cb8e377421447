/*
 * Shows the video lectures of one topic as a list, with the topic id and name taken from the
 * launching Intent. onCreate sets up the window, adapter and swipe-to-refresh, then calls
 * prepareVideoLectures. That method fetches the topic's videos asynchronously and refills the
 * shared videos list in place. onRefresh repeats the same request for the same topic.
 */
package org.evlelix.girisvideolecture;

import android.os.Build;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.VideoLectureAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Video;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class VideoLectureActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;

    private LinearLayout linearLayoutProgressBar;
    private RetrofitHelper retrofit;
    private int topicId;
    private TextView textViewEmptyVideoLectures;
    /**
     * The same list object is handed to the adapter's constructor, so it is only cleared and
     * refilled, never reassigned.
     */
    List<Video> videos = new ArrayList<>();
    private VideoLectureAdapter videoLectureAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE keeps the lecture screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_lecture);
        retrofit = new RetrofitHelper();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // getInt returns 0 when the key is absent, so a missing extra requests topic 0.
            topicId = extras.getInt(getString(R.string.topic_id));
        }
        String topicName = "";
        if(extras != null) {
            topicName = extras.getString(getString(R.string.topic_name));
        }

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(topicName);
        }

        linearLayoutProgressBar= findViewById(R.id.linearLayoutProgressBarVideoLecture);

        recyclerView = findViewById(R.id.recyclerViewVideoLecture);
        videoLectureAdapter = new VideoLectureAdapter(getApplicationContext(), videos);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(videoLectureAdapter);

        textViewEmptyVideoLectures = findViewById(R.id.textViewEmptyVideoLecture);

        mSwipeRefreshLayout = findViewById(R.id.refreshVideoLecture);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        Request request = new Request();
        // The topic id travels as its decimal string; for example, 7 becomes "7".
        request.setRequest(""+topicId);
        // setNavigationBarColor exists only from API 21 (Lollipop), hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorOrange));
        }

        prepareVideoLectures(request);
    }

    private void prepareVideoLectures(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getVideoLecturesByTopic(request);
        if(Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                    Response responseBody = response.body();
                    // Cleared before the null check, so a reply without a body empties the list
                    // without changing which of the list or empty-state view is visible.
                    videos.clear();
                    if (responseBody != null) {
                        List<Video> videoList = responseBody.getVideos();
                        // Toggles between the list and the empty-state text; with a body, the list
                        // is shown only when at least one video came back.
                        if (videoList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyVideoLectures.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyVideoLectures.setVisibility(View.GONE);
                        }
                        // Setup and Handover data to recyclerview
                        videos.addAll(videoList);
                    }
                    // Runs for replies with and without a body, so the adapter is told about both
                    // the cleared and the refilled list.
                    videoLectureAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    // On failure the list keeps its previous contents and only the progress bar is
                    // hidden.
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        }
        else{
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Rebuilds the same topic request that onCreate sends.
        Request request = new Request();
        request.setRequest(""+topicId);
        prepareVideoLectures(request);
        // The refresh spinner is stopped right after the call is enqueued, not when the reply
        // arrives; the progress bar layout is what shows the actual load.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
