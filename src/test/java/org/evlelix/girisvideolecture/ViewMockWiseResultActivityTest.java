/*
 * Tests the mock-wise results screen for a signed-in student. mark builds one mockWiseMarks entry,
 * and MARKS holds two of them that differ in code, syllabus and oral attendance. open stores
 * credentials in preferences, queues the reply and launches the activity. The tests check that
 * those credentials reach the request body, that search narrows the rows and shows a not-found
 * text, and that an empty reply shows the empty text. ViewSubjectWiseResultActivityTest reuses
 * mark, MARKS and rows.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewMockWiseResultActivityTest extends ServerTest {

    static String mark(String code, String syllabus, String oral) {
        // Every entry has the same student and a Present programming attendance; only the code,
        // syllabus and oral attendance vary.
        return "{\"mock\":{\"mockCode\":\"" + code + "\",\"mockDate\":\"2026-01-05\",\"mockSyllabus\":\"" + syllabus
                + "\"},\"mockMark\":{\"studentName\":\"Asha Rao\",\"programmingAttendance\":\"Present\",\"oralAttendance\":\""
                + oral + "\"}}";
    }

    static final String MARKS = "{\"mockWiseMarks\":[" + mark("M1", "Core Java", "Present") + ","
            + mark("M2", "SQL", "Absent") + "]}";

    private ViewMockWiseResultActivity open(String json) throws Exception {
        // commit writes synchronously, so the credentials are stored before the activity is built.
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").putString(Config.PASSWORD, "9876543210").commit();
        reply(json);
        ViewMockWiseResultActivity activity = Robolectric.buildActivity(ViewMockWiseResultActivity.class).setup().get();
        settle(1);
        return activity;
    }

    static int rows(android.app.Activity activity, int id) {
        // Counts the adapter's rows, which reflect the current search filter.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void marksOfTheSignedInStudentAreListed() throws Exception {
        ViewMockWiseResultActivity activity = open(MARKS);
        String body = takeRequest().getBody().readUtf8();
        // Both stored preference values must appear in the body the screen sends.
        assertTrue(body.contains("asha@example.com") && body.contains("9876543210"));
        assertEquals(2, rows(activity, R.id.recyclerViewViewMockForMockWiseResult));
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmptyForMockWiseResult).getVisibility());
    }

    @Test
    public void searchNarrowsTheRowsAndSaysWhenNothingMatches() throws Exception {
        ViewMockWiseResultActivity activity = open(MARKS);
        SearchView search = activity.findViewById(R.id.searchViewViewMockForMockWiseResult);
        // Lowercase "absent" matches only M2, whose oral attendance is Absent, so the search
        // ignores case and covers the attendance text.
        search.setQuery("absent", false);
        assertEquals(1, rows(activity, R.id.recyclerViewViewMockForMockWiseResult));
        // No entry contains "python", so the not-found text replaces the list.
        search.setQuery("python", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNotFoundForMockWiseResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewViewMockForMockWiseResult).getVisibility());
        // An empty query brings back both rows and hides the not-found text.
        search.setQuery("", false);
        assertEquals(2, rows(activity, R.id.recyclerViewViewMockForMockWiseResult));
        assertEquals(View.GONE, activity.findViewById(R.id.textViewNotFoundForMockWiseResult).getVisibility());
    }

    @Test
    public void noMarksShowTheEmptyText() throws Exception {
        ViewMockWiseResultActivity activity = open("{\"mockWiseMarks\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyForMockWiseResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewViewMockForMockWiseResult).getVisibility());
        // Each round builds a fresh activity; null means there is no list to check alongside the
        // progress layout.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(ViewMockWiseResultActivity.class).setup().get()
                .findViewById(R.id.linearLayoutProgressBarViewMockForMockWiseResult), null);
    }
}
