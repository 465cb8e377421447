/*
 * Tests the overall results screen, which shows one student's totals in labels instead of a list.
 * overall builds a reply with one entry, taking the mock count and percentage as arguments and
 * fixing one absent oral mock and 150 total marks. open stores credentials, queues the reply and
 * launches the activity. The tests check the shown totals, the request credentials, and that pull
 * to refresh asks again and handles an empty reply.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewOverallResultActivityTest extends ServerTest {

    private static String overall(int mocks, double percentage) {
        return "{\"overallMockPerformances\":[{\"studentName\":\"Asha Rao\",\"totalNoOfMocks\":" + mocks
                + ",\"totalOralMocksAbsent\":1,\"totalMarks\":150,\"percentage\":"
                + percentage + "}]}";
    }

    private ViewOverallResultActivity open(String json) throws Exception {
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").putString(Config.PASSWORD, "9876543210").commit();
        reply(json);
        ViewOverallResultActivity activity = Robolectric.buildActivity(ViewOverallResultActivity.class).setup().get();
        settle(1);
        return activity;
    }

    private static String text(ViewOverallResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsAreShown() throws Exception {
        ViewOverallResultActivity activity = open(overall(4, 75.0));
        String body = takeRequest().getBody().readUtf8();
        assertTrue(body.contains("asha@example.com") && body.contains("9876543210"));
        // The name label is the name string resource followed by " : " and the student name.
        assertEquals(context().getString(R.string.name) + " : Asha Rao", text(activity, R.id.textViewStudentNameForOverallMock));
        assertEquals("4", text(activity, R.id.textViewTotalNoOfMocksForOverallMock));
        assertEquals("1", text(activity, R.id.textViewTotalOralMocksAbsentForOverallMock));
        assertEquals("150", text(activity, R.id.textViewTotalMarksForOverallMock));
        // The percentage shows as a double's text, so 75.0 keeps its decimal.
        assertEquals("75.0", text(activity, R.id.textViewTotalPercentageForOverallMock));
    }

    @Test
    public void pullToRefreshAsksAgainAndShowsTheEmptyText() throws Exception {
        ViewOverallResultActivity activity = open(overall(4, 75.0));
        reply("{\"overallMockPerformances\":[]}");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshOverallMockResult);
        refresh.setRefreshing(true);
        // The spinner was set refreshing by hand; onRefresh must clear it at once, before the new
        // reply is processed.
        activity.onRefresh();
        assertFalse(refresh.isRefreshing());
        settle(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyOverallMockResult).getVisibility());
        // With no entries the whole refresh layout is hidden, not just its contents.
        assertEquals(View.GONE, refresh.getVisibility());
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarOverallMockResult);
        }, null);
    }
}
