/*
 * Shows assignment topics by subject: subjects are fetched once and become ViewPager pages with
 * matching tabs, and picking a tab fetches that subject's topics into a two-column grid. The two
 * network calls are chained only through the tab listener: prepareSubjects fills the pager,
 * TabLayout mirrors its pages as tabs, and onTabSelected stores the tab index in shared
 * preferences and calls prepareTopics. The topics list is shared with the grid adapter and is
 * changed in place. Two progress overlays are used, one for the subject load and one for the topic
 * load, and each network callback hides both or just its own.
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

import org.evlelix.girisvideolecture.adapter.AssignmentTopicAdapter;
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

/**
 * Activity for the assignment screen; it also serves as the listener for navigation drawer items.
 */
public class AssignmentSubjectActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private RetrofitHelper retrofitHelper;
    /**
     * The first overlay covers the subject load and the second covers the topic load;
     * prepareTopics hides both when it ends.
     */
    private LinearLayout linearLayoutProgressBar, linearLayoutProgressBarFragment;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private NavigateHelper navigateHelper;
    /**
     * Rebuilt from scratch on each subject reply, in the order the server returned the subjects.
     */
    List<String> subjectNames = new ArrayList<>();

    private RecyclerView recyclerView;
    private AssignmentTopicAdapter assignmentAdapter;
    /**
     * The same list instance is handed to the grid adapter, so later code changes it only with
     * clear and addAll; assigning a new list after the adapter exists would leave the grid showing
     * the old one.
     */
    private List<TestTopic> topics = new ArrayList<>();
    private SharedPreferences.Editor editor;
    /**
     * Index of the last selected tab, written to shared preferences under Config.SELECTED_SUBJECT.
     */
    private int selectedTabPosition;
    private TextView textViewEmpty, textViewTopics;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this stays ahead of the
        // layout inflation.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_assignment_subject);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        editor = preferences.edit();
        // selectedTabPosition still holds its default 0 here, so each time the screen is created
        // the stored subject index is reset to the first tab.
        editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);
        editor.apply();

        //For Toolbar for Assignment
        Toolbar toolbar = findViewById(R.id.toolbar_assignment);

        setSupportActionBar(toolbar);

        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarAssignmentTopic);
        viewPager = findViewById(R.id.viewpagerAssignment);
        TabLayout tabLayout = findViewById(R.id.tabsAssignment);

        retrofitHelper = new RetrofitHelper();
        navigateHelper = new NavigateHelper(getApplicationContext());
        textViewEmpty = findViewById(R.id.textViewEmptyAssignmentTopics);
        textViewTopics = findViewById(R.id.textViewAssignmentTopics);

        // Tabs are then taken from the pager adapter's page titles, so the subject names become
        // the tab labels once prepareSubjects sets an adapter.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is stored before the fetch starts, so it is already saved even if the
                // topic request fails.
                selectedTabPosition = tab.getPosition();

                editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);

                editor.apply();

                // A tab with no text sends an empty subject name in the request.
                String subjectName = "";
                if (tab.getText() != null) {
                    subjectName = tab.getText().toString();
                }

                Request request = new Request();
                request.setRequest(subjectName);

                // For a tab labelled Physics the heading becomes the topic_wise_assignments_of
                // string, a space, then Physics.
                String topicText = getString(R.string.topic_wise_assignments_of) + " " + subjectName;

                textViewTopics.setText(topicText);

                prepareTopics(request);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Code For Navigation Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout_assignment);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view_assignment);
        navigationView.setNavigationItemSelectedListener(this);

        linearLayoutProgressBarFragment = findViewById(R.id.linearLayoutProgressBarAssignmentContent);
        recyclerView = findViewById(R.id.recyclerViewAssignmentTopic);

        int spanCount = Constants.SPAN_COUNT_TWO;

        // This instance is used only for its dpToPx helper; the decoration attached to the grid is
        // built separately below with the span count and converted spacing.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(getApplicationContext());

        // The list is reset before the adapter is created so that the adapter and later callbacks
        // share this one instance.
        topics = new ArrayList<>();

        assignmentAdapter = new AssignmentTopicAdapter(getApplicationContext(), topics);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(spanCount, itemDecoration.dpToPx(Constants.DP_TO_PX), true));
        recyclerView.setAdapter(assignmentAdapter);

        // Only the subjects are requested here; topics are loaded only when a tab selection fires
        // onTabSelected.
        prepareSubjects();
    }

    /**
     * Fetches the topics for the subject named in the request and refreshes the grid, switching
     * between the grid and the empty message based on the reply.
     */
    public void prepareTopics(Request request) {

        // The indicator is hidden again once the request ends, or at once when offline.
        linearLayoutProgressBarFragment.setVisibility(View.VISIBLE);

        // The call is built before the connectivity check. When offline it is never enqueued and
        // a toast is shown.
        Call<Response> call = retrofitHelper.getNetworkApi().getTestTopicBySubject(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responses = response.body();
                    // The list is cleared even when the body is null, so an empty reply blanks the
                    // grid, but the grid and empty-message visibility are then left as they were.
                    topics.clear();
                    if (responses != null) {
                        List<TestTopic> testTopicList = responses.getTestTopics();
                        if (testTopicList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmpty.setVisibility(View.GONE);
                        }
                        topics.addAll(testTopicList);
                    }
                    // The adapter is notified after every reply, including a null body, so the
                    // grid always matches the cleared or refilled list.
                    assignmentAdapter.notifyDataSetChanged();
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    onItemsLoadComplete();
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });

        } else {
            linearLayoutProgressBarFragment.setVisibility(View.GONE);
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds one page titled with the subject name and sets the adapter on the pager again, so each
     * call leaves the pager showing every page added so far.
     */
    private void setupViewPager(ViewPager viewPager, String tabName) {
        adapter.addFragment(new SubjectFragment(), tabName);
        viewPager.setAdapter(adapter);
    }

    /**
     * Fetches every test subject and builds one pager page per subject name, which in turn gives
     * the tabs.
     */
    public void prepareSubjects() {

        linearLayoutProgressBar.setVisibility(View.VISIBLE);

        Call<Response> call = retrofitHelper.getNetworkApi().getAllTestSubjects();
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responses = response.body();
                    subjectNames.clear();
                    // A new adapter is made on each reply, so pages from an earlier load are not
                    // carried over; with a null body or no subjects it is never attached and the
                    // pager keeps its previous adapter.
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    if (responses != null) {
                        List<TestSubject> testSubjectList = responses.getTestSubjects();
                        for (TestSubject testSubject : testSubjectList) {
                            subjectNames.add(testSubject.getSubjectName());
                        }
                        // Names are collected first and then turned into pages, so pages follow
                        // the same order as subjectNames.
                        for (String subjectName : subjectNames) {
                            setupViewPager(viewPager, subjectName);
                        }

                    }
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });

        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An open drawer is closed first; only when it is already closed does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_assignment);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each drawer item opens another screen through NavigateHelper, and the logout item opens
        // HomeActivity; an id that matches none of them just closes the drawer.
        if (id == R.id.nav_a_exam_test) {
            navigateHelper.navigateTo(OnGoingTestActivity.class);
        } else if (id == R.id.nav_a_practice_test) {
            navigateHelper.navigateTo(ExamSubjectActivity.class);
        } else if (id == R.id.nav_a_interview_question) {
            navigateHelper.navigateTo(InterviewQuestionActivity.class);
        } else if (id == R.id.nav_a_video_lecture) {
            navigateHelper.navigateTo(VideoLectureCourseActivity.class);
        } else if (id == R.id.nav_a_logout) {
            navigateHelper.navigateTo(HomeActivity.class);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_assignment);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    /**
     * Pager adapter that keeps the page fragments and their titles in two parallel lists, where
     * one position indexes both.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            // With this behaviour only the page on screen is moved to the resumed state; nearby
            // pages stay started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together, which keeps getPageTitle(position) matching
         * getItem(position).
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void onItemsLoadComplete() {
    }
}
