/*
 * Tests the subject-wise results screen. Its spinner lists a placeholder followed by the
 * programming subjects from the first reply, and choosing a subject requests that subject's marks.
 * open consumes the subjects request, so every later takeRequest returns a marks request. The
 * tests check the spinner contents, the marks request, search over the loaded rows, replacement of
 * rows when the subject changes or the placeholder is picked, and that the progress bar hides on
 * every end of a load.
 */
package org.evlelix.girisvideolecture;

import static org.robolectric.Shadows.shadowOf;
import static org.evlelix.girisvideolecture.ViewMockWiseResultActivityTest.MARKS;
import static org.evlelix.girisvideolecture.ViewMockWiseResultActivityTest.mark;
import static org.evlelix.girisvideolecture.ViewMockWiseResultActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewSubjectWiseResultActivityTest extends ServerTest {

    private static final int LIST = R.id.recyclerViewViewMockForSubjectWiseResult;
    /**
     * Two subjects with ids 3 and 5, shown at spinner positions 1 and 2 after the placeholder.
     */
    private static final String SUBJECTS =
            "{\"programmingSubjects\":[{\"id\":3,\"subjectName\":\"Java\"},{\"id\":5,\"subjectName\":\"SQL\"}]}";

    private ViewSubjectWiseResultActivity open(String subjects) throws Exception {
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").putString(Config.PASSWORD, "9876543210").commit();
        reply(subjects);
        ViewSubjectWiseResultActivity activity = Robolectric.buildActivity(ViewSubjectWiseResultActivity.class).setup().get();
        settle(1);
        // Discards the subjects request, so the next takeRequest sees the marks request.
        takeRequest();
        return activity;
    }

    private static Spinner spinner(ViewSubjectWiseResultActivity activity) {
        return activity.findViewById(R.id.spinnerProgrammingSubjectForSubjectWiseResult);
    }

    @Test
    public void chosenSubjectLoadsItsMarks() throws Exception {
        ViewSubjectWiseResultActivity activity = open(SUBJECTS);
        Spinner spinner = spinner(activity);
        // Three entries: the Select placeholder plus the two subjects.
        assertEquals(3, spinner.getCount());
        assertEquals("Select", spinner.getItemAtPosition(0));
        reply(MARKS);
        // Position 2 is SQL, whose id 5 must appear in the body as batchId.
        spinner.setSelection(2);
        settle(2);
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/mock/getSubjectWiseResult"));
        String body = request.getBody().readUtf8();
        // The message argument prints the body if the check fails.
        assertTrue(body, body.contains("\"batchId\":5") && body.contains("asha@example.com"));
        assertEquals(2, rows(activity, LIST));
    }

    @Test
    public void searchNarrowsAndAnotherSubjectOrSelectReplacesTheRows() throws Exception {
        ViewSubjectWiseResultActivity activity = open(SUBJECTS);
        reply(MARKS);
        // Position 1 selects Java and loads MARKS.
        spinner(activity).setSelection(1);
        settle(2);
        SearchView search = activity.findViewById(R.id.searchViewViewMockForSubjectWiseResult);
        // "m2" matches only the M2 code, regardless of case.
        search.setQuery("m2", false);
        assertEquals(1, rows(activity, LIST));
        search.setQuery("python", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNotFoundForSubjectWiseResult).getVisibility());
        // The filter is left active on purpose before switching subject.
        search.setQuery("m2", false);
        // after a search the adapter holds the filtered copy: the next subject's rows must still reach it
        reply("{\"mockWiseMarks\":[" + mark("S1", "SQL", "Present") + "," + mark("S2", "SQL", "Present") + ","
                + mark("S3", "SQL", "Absent") + "]}");
        // None of the new rows contain "m2", yet all three are shown, so the new subject's rows
        // replace the filtered set.
        spinner(activity).setSelection(2);
        settle(3);
        assertEquals(3, rows(activity, LIST));
        // Choosing the placeholder clears the list.
        spinner(activity).setSelection(0);
        waitFor(() -> rows(activity, LIST) == 0);
    }

    @Test
    public void anErrorEmptiesTheRowsAndEveryFailedLoadHidesTheProgress() throws Exception {
        ViewSubjectWiseResultActivity activity = open(SUBJECTS);
        // From here every request is answered with MARKS.
        serve(server, r -> MARKS);
        spinner(activity).setSelection(1);
        settle(2);
        int[] subject = {1};
        everyEndHidesTheProgress(() -> {
            // 3 - subject flips between 1 and 2, so each round selects a different position;
            // reselecting the current position would fire no selection event and no load.
            spinner(activity).setSelection(subject[0] = 3 - subject[0]);
            shadowOf(Looper.getMainLooper()).idle();
            return activity.findViewById(R.id.linearLayoutProgressBarViewMockForSubjectWiseResult);
        }, activity.findViewById(LIST));
        // Fresh activities check that the progress bar also hides when the subjects load itself
        // ends.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(ViewSubjectWiseResultActivity.class).setup().get()
                .findViewById(R.id.linearLayoutProgressBarViewMockForSubjectWiseResult), null);
    }

    @Test
    public void noSubjectsSaySo() throws Exception {
        ViewSubjectWiseResultActivity activity = open("{\"programmingSubjects\":[]}");
        // With no subjects the spinner holds only the no-subjects entry.
        assertEquals(1, spinner(activity).getCount());
        assertEquals("No Subjects Available", spinner(activity).getItemAtPosition(0));
    }
}
