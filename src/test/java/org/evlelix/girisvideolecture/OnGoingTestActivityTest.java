/*
 * Drives the ongoing-tests list against a canned server reply. The activity posts the stored user
 * name and binds three schedules into its RecyclerView, with each duration in hours and minutes.
 * Start hands the chosen schedule to the question screen in test mode and closes the list. Refresh
 * is then run to check the progress overlay.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.evlelix.girisvideolecture.model.TestScheduleDetail;
import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OnGoingTestActivityTest extends ServerTest {

    /**
     * Builds one schedule entry around the same Java Mock test and mock code JM-03, so rows differ
     * only by schedule id and duration.
     */
    private static String schedule(int id, int minutes) {
        return "{\"testDetail\":{\"test\":{\"id\":1,\"testName\":\"Java Mock\",\"marks\":20}},"
                + "\"testSchedule\":{\"id\":" + id + ",\"testDuration\":" + minutes + ",\"mockId\":4,\"mockCode\":\"JM-03\"}}";
    }

    @Test
    public void ongoingTestsShowTheirDurationsAndStartOpensTheTest() throws Exception {
        // The request body has to carry this stored user name, as the assertion on the first
        // request shows.
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").commit();
        reply("{\"testScheduleDetails\":[" + schedule(5, 90) + "," + schedule(6, 120) + "," + schedule(7, 45) + "]}");
        OnGoingTestActivity activity = Robolectric.buildActivity(OnGoingTestActivity.class).setup().get();
        assertEquals("{\"request\":\"asha@example.com\"}", takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerViewOnGoingTest);
        // Rows bind only after the response arrives, so the test waits until the first row's
        // duration text exists.
        waitFor(() -> text(list, 0, R.id.textViewDurationOfTest) != null);
        // 90 minutes reads as 1 hour and 30 minutes, 120 as 2 hour with no minutes part, and 45 as
        // minutes alone.
        assertEquals("Duration : 1 hour and 30 minutes", text(list, 0, R.id.textViewDurationOfTest));
        assertEquals("Test Name : Java Mock", text(list, 0, R.id.textViewTestName));
        assertEquals("For Mock : JM-03", text(list, 0, R.id.textViewMockCodeForTest));
        // Scrolling to the third row makes sure it is bound before it is read.
        list.scrollToPosition(2);
        assertEquals("Duration : 45 minutes", text(list, 2, R.id.textViewDurationOfTest));
        assertEquals("Duration : 2 hour", text(list, 1, R.id.textViewDurationOfTest));

        // Row 1 holds schedule id 6, which is the id the started intent must carry.
        row(list, 1).findViewById(R.id.buttonStartTest).performClick();
        Intent next = nextStarted();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("test", next.getStringExtra("for"));
        assertEquals(6, ((TestScheduleDetail) next.getSerializableExtra("testScheduleDetail")).getTestSchedule().getId());
        // Starting the test also finishes the list screen.
        assertTrue(activity.isFinishing());
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarOnGoingTest);
        }, list);
    }
}
