/*
 * Drives a three-step cascade of network loads: the course from the intent yields its subjects,
 * each subject becomes a tab, selecting a tab loads that subject's topics into the spinner, and
 * selecting a topic loads its videos into the list. No step calls the next one directly. Each
 * reply changes the tab pager or the spinner, and the listeners wired in onCreate react to the
 * selection that follows. The subjects, topics and videos lists belong to this activity, and tab
 * and spinner positions index straight into the first two. One progress layout covers subject
 * loading, and the other covers topics and videos together.
 */
package org.evlelix.girisvideolecture;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.VideoLessonAdapter;
import org.evlelix.girisvideolecture.fragment.SubjectFragment;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Course;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.TestSubject;
import org.evlelix.girisvideolecture.model.Topic;
import org.evlelix.girisvideolecture.model.Video;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows the subjects of one course as tabs, the topics of the selected subject in a spinner and
 * the video lessons of the selected topic in a list.
 */
public class SubjectActivity extends AppCompatActivity {

    /**
     * Filled in the same order in which the tabs are built, which lets a tab position index it
     * directly.
     */
    private final List<TestSubject> subjects = new ArrayList<>();
    /**
     * Holds topics in the same order as the spinner's name list, so a spinner position indexes it.
     */
    private final List<Topic> topics = new ArrayList<>();
    /**
     * Shared with videoLessonAdapter; it is cleared and refilled in place by prepareVideos and by
     * the empty-topic branch.
     */
    private final List<Video> videos = new ArrayList<>();
    private RetrofitHelper retrofitHelper;
    private ViewPager viewPager;
    private Spinner spinnerTopics;
    private RecyclerView recyclerView;
    private VideoLessonAdapter videoLessonAdapter;
    /**
     * The first layout tracks the subject call; the second spans the topic call and the video call
     * that follows it.
     */
    private LinearLayout linearLayoutProgressBarSubject, linearLayoutProgressBarVideoLesson;
    private TextView textViewEmptyVideoLessons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_subject);
        retrofitHelper = new RetrofitHelper();

        Course course = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The course arrives serialized under the course key; it stays null when there are no
            // extras.
            course = (Course) extras.getSerializable(getString(R.string.course));
        }

        Toolbar toolbar = findViewById(R.id.toolbar_subject);
        // The layout's own toolbar is installed as the action bar before it is configured below.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (course != null)
                actionBar.setTitle(course.getCourseName());
        }

        linearLayoutProgressBarSubject = findViewById(R.id.linearLayoutProgressBarSubject);
        linearLayoutProgressBarVideoLesson = findViewById(R.id.linearLayoutProgressBarVideoLesson);
        textViewEmptyVideoLessons = findViewById(R.id.textViewEmptyVideoLessons);
        viewPager = findViewById(R.id.viewpagerSubject);
        TabLayout tabLayout = findViewById(R.id.tabsSubject);
        // setupWithViewPager makes the tabs follow the pager's adapter, so tabs appear only once
        // prepareSubjects sets one.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are built in the order of the subjects list, so a tab's position is its
                // subject's index.
                TestSubject subject = subjects.get(tab.getPosition());
                Request request = new Request();
                // The subject id goes out as text, so id 4 becomes "4".
                request.setRequest("" + subject.getId());
                prepareTopics(request);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        spinnerTopics = findViewById(R.id.spinnerTopics);
        spinnerTopics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Request request = new Request();
                // Position 2 picks the third topic, whose id is sent as text to fetch its videos.
                request.setRequest("" + topics.get(position).getId());
                prepareVideos(request);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recyclerView = findViewById(R.id.recyclerViewVideoLesson);
        videoLessonAdapter = new VideoLessonAdapter(getApplicationContext(), videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(videoLessonAdapter);

        Request request = new Request();
        // Without a course, the request carries "0" as the course id.
        request.setRequest("" + (course != null ? course.getId() : 0));
        prepareSubjects(request);
    }

    /**
     * Loads the subjects of the course and builds one tab per subject. Setting the adapter selects
     * the first tab, which loads its topics.
     */
    private void prepareSubjects(Request request) {
        linearLayoutProgressBarSubject.setVisibility(View.VISIBLE);
        // Created before the connectivity check, but queued only when a connection is reported.
        Call<Response> call = retrofitHelper.getNetworkApi().getCourseWiseSubjects(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    if (responseBody != null) {
                        // Only a reply with a body replaces the subjects; a reply without one
                        // keeps the old list and the old tabs.
                        subjects.clear();
                        subjects.addAll(responseBody.getSubjects());
                        // Reuses the pager adapter nested in ExamSubjectActivity, adding one
                        // SubjectFragment per subject with the subject's name as its tab title.
                        ExamSubjectActivity.ViewPagerAdapter adapter = new ExamSubjectActivity.ViewPagerAdapter(getSupportFragmentManager());
                        for (TestSubject subject : subjects)
                            adapter.addFragment(new SubjectFragment(), subject.getSubjectName());
                        // A new adapter rebuilds every tab, and the list was refilled first, so
                        // tab positions line up with subject indexes by the time a selection
                        // fires.
                        viewPager.setAdapter(adapter);
                    }
                    linearLayoutProgressBarSubject.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBarSubject.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarSubject.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the topics of one subject into the spinner. A new spinner adapter makes the spinner
     * select its first topic again, which loads that topic's videos.
     */
    private void prepareTopics(Request request) {
        // This layout stays visible after a non-empty topic reply; it is then hidden by
        // prepareVideos, or by the branches below when no video load will follow.
        linearLayoutProgressBarVideoLesson.setVisibility(View.VISIBLE);
        Call<Response> call = retrofitHelper.getNetworkApi().getSubjectWiseTopics(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    if (responseBody != null) {
                        topics.clear();
                        topics.addAll(responseBody.getTopics());
                        // Names are added in topic order, which matches the index used by the
                        // spinner listener.
                        List<String> topicNames = new ArrayList<>();
                        for (Topic topic : topics)
                            topicNames.add(topic.getTopicName());
                        ArrayAdapter<String> topicAdapter = new ArrayAdapter<>(SubjectActivity.this,
                                android.R.layout.simple_spinner_item, topicNames);
                        topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerTopics.setAdapter(topicAdapter);
                        // With no topics the spinner has nothing to select, so no video load
                        // follows; this branch clears the videos and hides the progress layout
                        // itself.
                        if (topics.isEmpty()) {
                            // No topic means no videos: the old subject's list is emptied.
                            videos.clear();
                            videoLessonAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyVideoLessons.setVisibility(View.VISIBLE);
                            linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
                        }
                    } else {
                        // Without a body, the old topics and the spinner stay as they were.
                        linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // A failure leaves the previous topics, spinner and videos untouched.
                    linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void prepareVideos(Request request) {
        linearLayoutProgressBarVideoLesson.setVisibility(View.VISIBLE);
        Call<Response> call = retrofitHelper.getNetworkApi().getTopicWiseVideos(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    // Cleared before the body check, so a reply without a body empties the list
                    // but keeps the visibility of the recycler and the empty text unchanged.
                    videos.clear();
                    if (responseBody != null) {
                        List<Video> videoList = responseBody.getVideos();
                        // Both views are set each time, undoing the empty state left by an earlier
                        // topic or by the empty-topic branch.
                        if (videoList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyVideoLessons.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyVideoLessons.setVisibility(View.GONE);
                        }
                        videos.addAll(videoList);
                    }
                    // Runs on every response, so the rows always match the list.
                    videoLessonAdapter.notifyDataSetChanged();
                    linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // A failed video call keeps the previous rows; only the log records the cause.
                    linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarVideoLesson.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate just finishes this activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
