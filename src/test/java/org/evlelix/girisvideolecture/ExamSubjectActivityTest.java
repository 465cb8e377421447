/*
 * Tests the three subject hubs (exam, assignment and interview), which share one pattern. Subjects
 * load into tabs, choosing a tab loads that subject's topics into a grid, and a topic button
 * starts the next screen with the topic's id and name. The failure test drives each hub's subject
 * load and its prepareTopics through every failing ending, and the drawer test checks that back
 * closes an open drawer before it leaves. openSecondTabsTopic is static and takes the test as a
 * parameter so that InterviewActivityTest can reuse it.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.function.BiConsumer;

import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExamSubjectActivityTest extends ServerTest {

    /**
     * Two subjects with ids 1 and 2; the second, "SQL", is the one the tab test picks.
     */
    static final String SUBJECTS = "{\"testSubjects\":[{\"id\":1,\"subjectName\":\"Java\"},{\"id\":2,\"subjectName\":\"SQL\"}]}";

    /** The subjects' tabs; the second tab's topics (asked for by its name) in the grid; its topic's button. */
    static Intent openSecondTabsTopic(ServerTest test, Class<? extends Activity> hub, int tabsId, int gridId) throws Exception {
        // Replies are routed by request. The subject list is matched by path, and a topic request
        // is matched by whether its body names "SQL": that returns Joins with id 3, and anything
        // else returns OOP with id 1.
        serve(test.server, r -> r.getPath().endsWith("getAllTestSubjects") ? SUBJECTS
                : body(r).contains("SQL") ? "{\"testTopics\":[{\"id\":3,\"topicName\":\"Joins\"}]}"
                : "{\"testTopics\":[{\"id\":1,\"topicName\":\"OOP\"}]}");
        Activity activity = Robolectric.buildActivity(hub).setup().get();
        TabLayout tabs = activity.findViewById(tabsId);
        waitFor(() -> tabs.getTabCount() == 2);
        // Each added tab asks for the first subject's topics; those replies land before the choice.
        test.settle(3);
        assertEquals("SQL", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        RecyclerView grid = activity.findViewById(gridId);
        waitFor(() -> "Joins".equals(text(grid, 0, R.id.buttonTopicName)));
        // SELECTED_SUBJECT holds 1, the tab's position, not SQL's subject id 2.
        assertEquals(1, prefs().getInt(Config.SELECTED_SUBJECT, -1));
        row(grid, 0).findViewById(R.id.buttonTopicName).performClick();
        Intent next = nextStarted();
        // Id 3 and the name Joins come from the SQL topic reply, which shows the extras follow the
        // chosen tab.
        assertEquals(3, next.getIntExtra(context().getString(R.string.topic_id), 0));
        assertEquals("Joins", next.getStringExtra(context().getString(R.string.topic_name)));
        return next;
    }

    @Test
    public void secondSubjectsTopicOpensItsPracticeTests() throws Exception {
        Intent next = openSecondTabsTopic(this, ExamSubjectActivity.class, R.id.tabsExam, R.id.recyclerViewExamTopic);
        assertEquals(PracticeTestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyFailedSubjectOrTopicLoadInEachHubHidesItsProgress() throws Exception {
        // Each hub passes its own progress and grid ids, together with its own prepareTopics, to
        // the same routine.
        failedLoadsEnd(ExamSubjectActivity.class, R.id.linearLayoutProgressBarExam, R.id.recyclerViewExamTopic,
                R.id.linearLayoutProgressBarExamContent, ExamSubjectActivity::prepareTopics);
        failedLoadsEnd(AssignmentSubjectActivity.class, R.id.linearLayoutProgressBarAssignmentTopic, R.id.recyclerViewAssignmentTopic,
                R.id.linearLayoutProgressBarAssignmentContent, AssignmentSubjectActivity::prepareTopics);
        failedLoadsEnd(InterviewQuestionActivity.class, R.id.linearLayoutProgressBarInterviewQuestion, R.id.recyclerViewInterviewTopic,
                R.id.linearLayoutProgressBarInterviewContent, InterviewQuestionActivity::prepareTopics);
    }

    /** Subject loads that fail, then topic loads that fail after the first subject's topics are shown. */
    private <T extends Activity> void failedLoadsEnd(Class<T> hub, int subjectProgress, int gridId, int topicProgress,
                                                     BiConsumer<T, Request> prepareTopics) throws Exception {
        // First comes every way a subject load can end, with a fresh hub built each time.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(hub).setup().get().findViewById(subjectProgress), null);
        // Then the server answers normally so the first subject's topics fill the grid.
        serve(server, r -> r.getPath().endsWith("getAllTestSubjects") ? SUBJECTS : "{\"testTopics\":[{\"id\":1,\"topicName\":\"OOP\"}]}");
        T activity = Robolectric.buildActivity(hub).setup().get();
        RecyclerView grid = activity.findViewById(gridId);
        waitFor(() -> "OOP".equals(text(grid, 0, R.id.buttonTopicName)));
        // Every request made so far is settled first, so its late reply cannot land during the
        // failing topic loads.
        settle(server.getRequestCount());
        // The topic load is asked for by subject name, here "Java", and called directly rather
        // than through a tab.
        Request request = new Request();
        request.setRequest("Java");
        everyEndHidesTheProgress(() -> {
            prepareTopics.accept(activity, request);
            return activity.findViewById(topicProgress);
        }, grid);
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingEachHub() throws Exception {
        // An empty topic list is enough, since only the drawer and back handling are checked.
        serve(server, r -> r.getPath().endsWith("getAllTestSubjects") ? SUBJECTS : "{\"testTopics\":[]}");
        backClosesDrawerFirst(ExamSubjectActivity.class, R.id.drawer_layout_exam);
        backClosesDrawerFirst(AssignmentSubjectActivity.class, R.id.drawer_layout_assignment);
        backClosesDrawerFirst(InterviewQuestionActivity.class, R.id.drawer_layout_interview);
    }

    private void backClosesDrawerFirst(Class<? extends Activity> hub, int drawerId) {
        Activity activity = Robolectric.buildActivity(hub).setup().get();
        DrawerLayout drawer = activity.findViewById(drawerId);
        // The drawer is opened without animation, so it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The host draws the closing drawer frame by frame; here its frames are run by hand.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            // The loop allows at most 40 steps of 50 ms, two seconds of looper time, and stops as
            // soon as the drawer reports closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second one finishes the hub.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
