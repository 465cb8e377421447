/*
 * Shows the list of video lecture courses fetched from the server and routes the navigation drawer
 * to the other sections. onCreate wires the toolbar, drawer, list and pull-to-refresh, then calls
 * prepareCourses, which onRefresh also calls. prepareCourses checks connectivity and then queues a
 * Retrofit request. Its callback clears and refills the shared courses list that the adapter was
 * given, then switches between the list and the empty-state text. The window is marked secure, so
 * its content is kept out of screenshots.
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
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.CourseAdapter;
import org.evlelix.girisvideolecture.helper.NavigateHelper;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Course;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The signed-in home: lists the video lecture courses, reloaded on pull-to-refresh. A navigation
 * drawer leads to the other sections.
 */
public class VideoLectureCourseActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<Course> courses = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    private RetrofitHelper retrofit;
    private NavigateHelper navigateHelper;
    private CourseAdapter courseAdapter;
    private TextView textViewEmptyCourses;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_lecture_course);
        retrofit = new RetrofitHelper();
        navigateHelper = new NavigateHelper(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar_video_lecture);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_video_lecture);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar's drawer icon to match whether the drawer is open or closed
        // now.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_video_lecture);
        navigationView.setNavigationItemSelectedListener(this);

        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarCourse);
        recyclerView = findViewById(R.id.recyclerViewCourse);
        // Built with the application context, not the activity.
        courseAdapter = new CourseAdapter(getApplicationContext(), courses);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(courseAdapter);
        textViewEmptyCourses = findViewById(R.id.textViewEmptyCourses);

        mSwipeRefreshLayout = findViewById(R.id.refreshCourses);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        prepareCourses();
    }

    /**
     * Shows the progress layout, then either queues the request or, with no connection, hides it
     * again at once and shows a toast. Every path hides the progress layout again: the offline
     * branch, a response or a failure.
     */
    private void prepareCourses() {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getVideoLectureCourses();
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    // body() is null for an unsuccessful HTTP status; then the list is only
                    // cleared, and the list and empty-text visibility stay as they were.
                    Response response1 = response.body();
                    // Clearing first makes a refresh replace the rows instead of appending a
                    // second copy.
                    courses.clear();
                    if (response1 != null) {
                        List<Course> courseList = response1.getCourses();
                        // An empty result hides the list and shows the empty-courses text. A
                        // non-empty one reverses that, so a later refresh can move between the two
                        // states.
                        if (courseList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyCourses.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyCourses.setVisibility(View.GONE);
                        }
                        courses.addAll(courseList);
                    }
                    // Runs even when the body is null, so the cleared list is redrawn as empty.
                    courseAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // On a network or parse failure, the rows shown before are kept and only the
                    // message is logged.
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
    public void onRefresh() {
        prepareCourses();
        // This runs right after the request is queued, not when it finishes. The swipe spinner
        // stops at once, and the progress layout shows the load until the callback runs.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The back key first closes an open drawer; with the drawer closed it leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_video_lecture);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * Each selection closes the drawer and returns true, even for an id that none of the branches
     * match.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_v_exam_test) {
            navigateHelper.navigateTo(OnGoingTestActivity.class);
        } else if (id == R.id.nav_v_practice_test) {
            navigateHelper.navigateTo(ExamSubjectActivity.class);
        } else if (id == R.id.nav_v_assignment) {
            navigateHelper.navigateTo(AssignmentSubjectActivity.class);
        } else if (id == R.id.nav_v_interview_question) {
            navigateHelper.navigateTo(InterviewQuestionActivity.class);
        } else if (id == R.id.nav_v_logout) {
            // As in the other hubs, logout only opens HomeActivity.
            navigateHelper.navigateTo(HomeActivity.class);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_video_lecture);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
