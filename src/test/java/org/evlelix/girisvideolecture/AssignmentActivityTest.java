/*
 * Tests AssignmentActivity and the path into it under Robolectric against a test server. A shared
 * helper queues a one-assignment reply, opens the screen for topic 3, checks the request and waits
 * for the row; the tests cover failed reloads, the second subject tab, the solution toggle and the
 * explanation links.
 */
package org.evlelix.girisvideolecture;

import static org.evlelix.girisvideolecture.ExamSubjectActivityTest.openSecondTabsTopic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AssignmentActivityTest extends ServerTest {

    private RecyclerView assignments() throws Exception {
        // The single assignment has an empty videoQuestion and a filled videoSolution, so one
        // explanation link has no video and the other has one.
        reply("{\"assignments\":[{\"id\":1,\"question\":\"Write a class Point.\",\"solution\":\"class Point {}\","
                + "\"videoQuestion\":\"\",\"videoSolution\":\"http://127.0.0.1/point.mp4\"}]}");
        Intent intent = new Intent(context(), AssignmentActivity.class)
                .putExtra(context().getString(R.string.topic_id), 3)
                .putExtra(context().getString(R.string.topic_name), "Joins");
        AssignmentActivity activity = Robolectric.buildActivity(AssignmentActivity.class, intent).setup().get();
        // The topic id extra 3 reaches the server as the string "3" under "request".
        assertEquals("{\"request\":\"3\"}", takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerViewAssignment);
        // Loading is awaited rather than assumed: the helper polls until the first row's title
        // reads "Assignment #1".
        waitFor(() -> "Assignment #1".equals(text(list, 0, R.id.textViewAssignmentTitle)));
        return list;
    }

    @Test
    public void anErrorEmptiesTheListAndEveryFailedLoadHidesTheProgress() throws Exception {
        RecyclerView list = assignments();
        // The RecyclerView's context is the activity itself, which lets the test reach it without
        // keeping another reference.
        AssignmentActivity activity = (AssignmentActivity) list.getContext();
        everyEndHidesTheProgress(() -> {
            // Each run of the supplier triggers a fresh load through onRefresh and hands back the
            // progress layout to check.
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarAssignment);
        }, list);
    }

    @Test
    public void secondSubjectsTopicOpensItsAssignments() throws Exception {
        Intent next = openSecondTabsTopic(this, AssignmentSubjectActivity.class, R.id.tabsAssignment, R.id.recyclerViewAssignmentTopic);
        assertEquals(AssignmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void assignmentsListedWithTheirSolutionToggle() throws Exception {
        RecyclerView list = assignments();
        View row = row(list, 0);
        View solution = row.findViewById(R.id.textViewAssignmentSolution);
        assertEquals("Write a class Point.", text(list, 0, R.id.textViewAssignmentBody));
        assertEquals(View.GONE, solution.getVisibility());
        // The same view toggles both ways: the first click shows the solution and relabels it
        // "Less", the second hides it again.
        row.findViewById(R.id.textViewShowSolution).performClick();
        assertEquals(View.VISIBLE, solution.getVisibility());
        assertEquals("Less", text(list, 0, R.id.textViewShowSolution));
        row.findViewById(R.id.textViewShowSolution).performClick();
        assertEquals(View.GONE, solution.getVisibility());
    }

    @Test
    public void explanationWithoutVideoToastsAndOneWithVideoOpensThePlayer() throws Exception {
        View row = row(assignments(), 0);
        row.findViewById(R.id.textViewAssignmentExplanation).performClick();
        assertEquals(context().getString(R.string.explanation_not_available), ShadowToast.getTextOfLatestToast());
        // A missing video must not start any activity, only show the toast.
        assertNull(nextStarted());
        row.findViewById(R.id.textViewSolutionExplanation).performClick();
        Intent next = nextStarted();
        assertEquals(MyVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/point.mp4", next.getStringExtra(context().getString(R.string.video_link)));
    }
}
