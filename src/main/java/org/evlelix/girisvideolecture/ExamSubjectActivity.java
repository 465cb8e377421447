/*
 * Shows practice-test subjects as tabs and, for the picked tab, a two-column grid of that
 * subject's topics, with a side drawer that opens other screens. onCreate wires the views and
 * listeners and then calls prepareSubjects, which fetches the subject names and adds one
 * SubjectFragment page per name through ViewPagerAdapter; the TabLayout takes its tab titles from
 * that adapter. Selecting a tab stores its index in shared preferences and passes the tab text to
 * prepareTopics. prepareTopics refills the topic list the grid adapter holds and switches between
 * the grid and an empty message. Both network calls run only after a connectivity check, and each
 * hides its progress views on success, failure and offline alike.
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
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.PracticeTestTopicAdapter;
import org.evlelix.girisvideolecture.fragment.SubjectFragment;
import org.evlelix.girisvideolecture.helper.Constants;
import org.evlelix.girisvideolecture.helper.GridSpacingItemDecoration;
import org.evlelix.girisvideolecture.helper.NavigateHelper;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.TestSubject;
import org.evlelix.girisvideolecture.model.TestTopic;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class ExamSubjectActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Names from the latest subject response, in response order. The list is cleared on each
     * response, so a repeated fetch does not append duplicates.
     */
    List<String> subjectNames = new ArrayList<>();
    private RetrofitHelper retrofitHelper;
    /**
     * Stays null until the first subject response arrives; setupViewPager depends on it being set
     * first.
     */
    private ViewPagerAdapter adapter;
    private RecyclerView recyclerView;
    private PracticeTestTopicAdapter practiceTestTopicAdapter;
    private LinearLayout linearLayoutProgressBarFragment;
    private NavigateHelper navigateHelper;
    private TextView textViewEmpty;
    /**
     * Holds 0, the first tab, until a tab is selected.
     */
    private int selectedTabPosition;
    /**
     * One editor is shared by onCreate and the tab listener; apply writes asynchronously and does
     * not block the UI thread.
     */
    private SharedPreferences.Editor editor;
    private LinearLayout linearLayoutProgressBarExam;
    private TextView textViewTopics;
    private List<TestTopic> topics = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_exam_subject);

        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // At this point selectedTabPosition is still 0, so every start stores the first tab's
        // index until a tab is picked.
        editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);
        editor.apply();

        Toolbar toolbar = findViewById(R.id.toolbar_exam);
        setSupportActionBar(toolbar);

        linearLayoutProgressBarExam = findViewById(R.id.linearLayoutProgressBarExam);
        viewPager = findViewById(R.id.viewpagerExam);
        TabLayout tabLayout = findViewById(R.id.tabsExam);
        retrofitHelper = new RetrofitHelper();
        navigateHelper = new NavigateHelper(getApplicationContext());
        textViewEmpty = findViewById(R.id.textViewEmptyExamTopics);
        textViewTopics = findViewById(R.id.textViewExamTopics);

        // Tab titles come from ViewPagerAdapter.getPageTitle once the pager gets an adapter in
        // prepareSubjects.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPosition = tab.getPosition();
                editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);
                editor.apply();
                // Falls back to an empty string when the tab has no text, so the request then
                // names an empty subject.
                String subjectName = "";
                if(tab.getText() != null)
                    subjectName = tab.getText().toString();
                Request request = new Request();
                request.setRequest(subjectName);
                textViewTopics.setText(getString(R.string.topic_wise_practice_test_of) + " " + subjectName);
                prepareTopics(request);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout_exam);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_exam);
        navigationView.setNavigationItemSelectedListener(this);

        linearLayoutProgressBarFragment = findViewById(R.id.linearLayoutProgressBarExamContent);
        recyclerView = findViewById(R.id.recyclerViewExamTopic);
        GridSpacingItemDecoration gridSpaceItemDecoration = new GridSpacingItemDecoration(getApplicationContext());
        // The adapter is built on this fresh list. prepareTopics later changes the same list in
        // place with clear and addAll and then calls notifyDataSetChanged.
        topics = new ArrayList<>();
        practiceTestTopicAdapter = new PracticeTestTopicAdapter(getApplicationContext(), topics);
        // SPAN_COUNT_TWO lays the topics out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, Constants.SPAN_COUNT_TWO);
        recyclerView.setLayoutManager(gridLayoutManager);
        // DP_TO_PX is 0 dp, which gives 0 px, so the grid items get no spacing.
        int spacing = gridSpaceItemDecoration.dpToPx(Constants.DP_TO_PX);
        boolean includeEdge = true;
        // The decoration's span must match the GridLayoutManager span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Constants.SPAN_COUNT_TWO, spacing, includeEdge));
        recyclerView.setAdapter(practiceTestTopicAdapter);

        // Subjects are fetched last, after the grid, drawer and tab listener are ready, because
        // tab selection leads into prepareTopics, which uses those views.
        prepareSubjects();
    }

    /**
     * Loads the topics for one subject into the shared grid. If offline, a toast is shown and the
     * progress views are hidden.
     */
    public void prepareTopics(Request request) {
        // Progress is shown before the connectivity check; the offline branch hides it again at
        // once.
        linearLayoutProgressBarFragment.setVisibility(View.VISIBLE);
        // The call is built before the check, but when offline it is never enqueued.
        Call<Response> call = retrofitHelper.getNetworkApi().getTestTopicBySubject(request);
        if(Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    // Cleared before the null check, so a null body also empties the list.
                    topics.clear();
                    if (responseBody != null) {
                        List<TestTopic> testTopics = responseBody.getTestTopics();
                        // An empty topic list hides the grid and shows the empty message; a
                        // non-empty list does the reverse.
                        if (testTopics.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmpty.setVisibility(View.GONE);
                        }
                        topics.addAll(testTopics);
                    }
                    practiceTestTopicAdapter.notifyDataSetChanged();
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    // Also hides the progress view that prepareSubjects shows, so whichever call
                    // finishes later leaves it hidden.
                    linearLayoutProgressBarExam.setVisibility(View.GONE);
                    onItemsLoadComplete();
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    linearLayoutProgressBarExam.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarFragment.setVisibility(View.GONE);
            linearLayoutProgressBarExam.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call appends one page and sets the adapter on the pager again. With three subject names
     * the adapter is set three times and ends with three pages.
     */
    private void setupViewPager(ViewPager viewPager, String name) {
        adapter.addFragment(new SubjectFragment(), name);
        viewPager.setAdapter(adapter);
    }

    private void onItemsLoadComplete() {

    }

    public void prepareSubjects() {
        linearLayoutProgressBarExam.setVisibility(View.VISIBLE);
        Call<Response> call = retrofitHelper.getNetworkApi().getAllTestSubjects();
        if(Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    subjectNames.clear();
                    // A new adapter is made on each response, which drops pages from any earlier
                    // response. With a null body setupViewPager never runs, so the pager keeps its
                    // previous adapter.
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    if (responseBody != null) {
                        for (TestSubject testSubject : responseBody.getTestSubjects())
                            subjectNames.add(testSubject.getSubjectName());

                        for (String name : subjectNames)
                            setupViewPager(viewPager, name);

                    }
                    linearLayoutProgressBarExam.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBarExam.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarExam.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The back key first closes an open drawer; with the drawer closed it leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_exam);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu id opens one screen; the logout id opens HomeActivity. An id that matches none
        // of them only closes the drawer.
        if (id == R.id.nav_p_exam_test) {
            navigateHelper.navigateTo(OnGoingTestActivity.class);
        } else if (id == R.id.nav_p_assignment) {
            navigateHelper.navigateTo(AssignmentSubjectActivity.class);
        } else if (id == R.id.nav_p_interview_question) {
            navigateHelper.navigateTo(InterviewQuestionActivity.class);
        }  else if (id == R.id.nav_p_video_lecture) {
            navigateHelper.navigateTo(VideoLectureCourseActivity.class);
        }  else if (id == R.id.nav_p_logout) {
            navigateHelper.navigateTo(HomeActivity.class);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_exam);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }

    /**
     * Keeps two parallel lists indexed by page position. addFragment appends to both, so index i
     * holds a page and its title, and getCount is taken from the fragment list.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page reaches the resumed state; the other pages
            // stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount, or List.get throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

}
