/*
 * Shows a subject-tabbed screen of interview topics. On creation it fetches all subjects over
 * Retrofit and builds one pager page and tab per subject name. Each tab selection stores the tab
 * index in shared preferences, retitles the header and fetches that subject's topics into a
 * two-column grid. The pager adapter exists only after the subjects response arrives, and topics
 * load only through the tab listener. Both fetches check connectivity first and show a toast
 * instead of calling the server when offline, while a navigation drawer routes to other activities
 * through NavigateHelper.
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

import org.evlelix.girisvideolecture.adapter.InterviewTopicAdapter;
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
 * Acts as the navigation drawer's item listener, so onNavigationItemSelected below receives drawer
 * clicks.
 */
public class InterviewQuestionActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private RecyclerView recyclerView;
    private InterviewTopicAdapter interviewTopicAdapter;
    private SharedPreferences.Editor editor;
    /**
     * Rebuilt on every subjects response; its order sets the tab order, with the first subject at
     * tab 0.
     */
    List<String> subjectNames = new ArrayList<>();
    /**
     * Cleared and refilled in place by prepareTopics before the topic adapter is notified;
     * onCreate replaces it with a fresh list before the adapter is built.
     */
    private List<TestTopic> topics = new ArrayList<>();
    private LinearLayout linearLayoutProgressBarFragment, linearLayoutProgressBar;
    /**
     * Index of the last tab chosen; it stays 0 until a tab is selected, and that 0 is what
     * onCreate writes to preferences.
     */
    private int selectedTabPosition;
    private RetrofitHelper retrofitHelper;
    private NavigateHelper navigateHelper;
    private TextView textViewEmpty, textViewTopics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the progress
        // visibility call come first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // FLAG_SECURE keeps the window's content out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_interview_question);

        // Overwrites any earlier SELECTED_SUBJECT value with the default 0 each time the screen is
        // created.
        editor = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).edit();
        editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);
        editor.apply();

        Toolbar toolbar = findViewById(R.id.toolbar_interview);
        setSupportActionBar(toolbar);

        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarInterviewQuestion);
        viewPager = findViewById(R.id.viewpagerInterview);

        TabLayout tabLayout = findViewById(R.id.tabsInterview);

        retrofitHelper = new RetrofitHelper();
        navigateHelper = new NavigateHelper(getApplicationContext());

        textViewEmpty = findViewById(R.id.textViewEmptyInterviewTopics);
        textViewTopics = findViewById(R.id.textViewInterviewTopics);

        // Links the tabs to the pager so the tab labels come from the adapter's page titles once
        // prepareSubjects sets an adapter.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Persists the index on each selection; apply writes the change asynchronously.
                selectedTabPosition = tab.getPosition();
                editor.putInt(Config.SELECTED_SUBJECT, selectedTabPosition);
                editor.apply();

                String subjectName;

                // The tab text is the subject name from the page title; a tab with no text sends
                // an empty subject name to the server.
                if (tab.getText() != null)
                    subjectName = tab.getText().toString();
                else
                    subjectName = "";

                Request request = new Request();
                request.setRequest(subjectName);

                // For a subject named Java, the header reads the topic_wise_interview_questions_of
                // string, a space, then Java.
                String baseTitle = getString(R.string.topic_wise_interview_questions_of)+ " " + subjectName;

                textViewTopics.setText(baseTitle);

                prepareTopics(request);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout_interview);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_interview);
        navigationView.setNavigationItemSelectedListener(this);

        linearLayoutProgressBarFragment = findViewById(R.id.linearLayoutProgressBarInterviewContent);
        recyclerView = findViewById(R.id.recyclerViewInterviewTopic);

        // This instance serves only to convert Constants.DP_TO_PX from dp to pixels for the
        // decoration added below.
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(getApplicationContext());

        topics = new ArrayList<>();
        interviewTopicAdapter = new InterviewTopicAdapter(getApplicationContext(), topics);

        // Two columns; the decoration below gets the same span count so its spacing matches the
        // grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, Constants.SPAN_COUNT_TWO);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Constants.SPAN_COUNT_TWO, spacingItemDecoration.dpToPx(Constants.DP_TO_PX), true));
        recyclerView.setAdapter(interviewTopicAdapter);

        // Starts the subject fetch; tabs and their topic lists appear only when its response
        // arrives.
        prepareSubjects();
    }

    /**
     * This Method is used to prepare the interview topics of a subject.
     * @param request : This parameter holds the Request object which contains the subjectName.
     */

    public void prepareTopics(Request request) {
        // Shows the content progress layout; every path below, including offline and failure,
        // hides it again.
        linearLayoutProgressBarFragment.setVisibility(View.VISIBLE);
        // The call is built before the connectivity check but is enqueued only when online.
        Call<Response> call = retrofitHelper.getNetworkApi().getTestTopicBySubject(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // Retrofit gives a null body for a non-success HTTP status; then topics stays
                    // cleared and the grid empties without the empty-text view being toggled.
                    Response resp = response.body();
                    topics.clear();
                    if (resp != null) {
                        List<TestTopic> testTopics = resp.getTestTopics();

                        // Swaps the grid for the empty message when the subject has no topics, and
                        // back again when it has some.
                        if (testTopics.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmpty.setVisibility(View.GONE);
                        }

                        topics.addAll(testTopics);
                    }
                    interviewTopicAdapter.notifyDataSetChanged();
                    // Hides both progress layouts, the one this method showed and the one
                    // prepareSubjects shows.
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    onItemsLoadComplete();
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarFragment.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    // On a network or conversion error the previous topics stay on screen and only
                    // a log entry is written.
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
     * Holds one fragment and one title per page in two lists that addFragment keeps the same
     * length, so index i gives the fragment and title of tab i.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        ViewPagerAdapter(FragmentManager fm) {
            // Only the page on screen is moved to RESUMED; the other created pages stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances rather than creating new ones; position must be below
            // getCount or the list throws.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * This Method is used to add the fragment to view pager
         * @param fragment This parameter hold the instance of Fragment.
         * @param title This parameter holds the string object which holds the tab title.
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

    /**
     * This Method is used to setup the viewPager
     * @param viewPager : This parameter holds the instance of ViewPager
     * @param tabTitle : This parameter holds the string object which holds the tab title.
     */

    private void setupViewPager(ViewPager viewPager, String tabTitle) {

        // Requires adapter to be set, which only the response in prepareSubjects does. Each call
        // adds one SubjectFragment page and sets the adapter again, so three subjects mean three
        // setAdapter calls ending with three pages.
        adapter.addFragment(new SubjectFragment(), tabTitle);
        viewPager.setAdapter(adapter);

    }

    /**
     * This Method is used to fetch the subjects and add a tab for each of them
     */

    public void prepareSubjects() {
        // Shows the screen-level progress layout, which every outcome below hides.
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> call = retrofitHelper.getNetworkApi().getAllTestSubjects();
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response resp = response.body();
                    subjectNames.clear();
                    // A new adapter per response means the pages added below start from none
                    // instead of appending to earlier ones.
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());

                    // With a null body no adapter is attached, and the pager keeps whatever it
                    // showed before.
                    if (resp != null) {
                        List<TestSubject> testSubjects = resp.getTestSubjects();
                        // Collects the names first, then adds pages in the same order, so tab
                        // order follows the server's subject order.
                        for (TestSubject testSubject : testSubjects) {
                            String subjectName = testSubject.getSubjectName();
                            subjectNames.add(subjectName);
                        }

                        for (String tabTitle : subjectNames) {
                            setupViewPager(viewPager, tabTitle);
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

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_interview);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each known item opens its activity through NavigateHelper; any other id only closes the
        // drawer.
        if (id == R.id.nav_i_exam_test) {
            navigateHelper.navigateTo(OnGoingTestActivity.class);
        } else if (id == R.id.nav_i_practice_test) {
            navigateHelper.navigateTo(ExamSubjectActivity.class);
        } else if (id == R.id.nav_i_assignment) {
            navigateHelper.navigateTo(AssignmentSubjectActivity.class);
        } else if (id == R.id.nav_i_video_lecture) {
            navigateHelper.navigateTo(VideoLectureCourseActivity.class);
        } else if (id == R.id.nav_i_logout) {
            // The logout item opens HomeActivity; nothing here changes stored preferences.
            navigateHelper.navigateTo(HomeActivity.class);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout_interview);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    private void onItemsLoadComplete() {
    }
}
