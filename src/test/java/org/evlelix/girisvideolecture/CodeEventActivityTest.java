/*
 * Tests the code-event registration screen against a local HTTP server. When the reply is
 * "Success", the six form values are sent and the confirmation alert appears. Any other reply, and
 * every way the request can fail, brings the form back with the progress hidden. Empty college,
 * university and city fields stop the send one at a time, and pressing up with typed text asks
 * before leaving. Each test except the last gets its screen through submit, which builds a fresh
 * activity, fills FIELDS in order from the given values and presses the submit button.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CodeEventActivityTest extends ServerTest {

    /**
     * The order matters: submit fills these views from its values by position, and the empty-field
     * test reads indexes 3 to 5 as college, university and city.
     */
    private static final int[] FIELDS = {R.id.editTextEventStudentName, R.id.editTextEventEmail, R.id.editTextEventMobileNo,
            R.id.editTextEventCollege, R.id.editTextEventUniversity, R.id.editTextEventCity};

    private CodeEventActivity submit(String... values) {
        return submit(Robolectric.buildActivity(CodeEventActivity.class).setup().get(),
                FIELDS, R.id.buttonSubmitEvent, values);
    }

    @Test
    public void registrationIsSentAndConfirmed() throws Exception {
        // The reply is set up before submit because the click sends the request at once.
        reply("{\"response\":\"Success\"}");
        CodeEventActivity activity = submit("Ravi Kumar", "ravi@example.com", "9123456780", "COEP", "SPPU", "Pune");
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/event/addCodeEventRegistrations"));
        String body = request.getBody().readUtf8();
        // The body is checked by substring, so key order in the JSON does not matter; the mobile
        // number goes out under "contact".
        assertTrue(body.contains("\"contact\":\"9123456780\"") && body.contains("\"city\":\"Pune\""));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(s(R.string.event_registration_successful), alertMessage());
    }

    @Test
    public void anyReplyButSuccessAndEveryFailureBringTheFormBack() throws Exception {
        reply("{\"response\":\"Failed\"}");
        CodeEventActivity activity = submit("Ravi Kumar", "ravi@example.com", "9123456780", "COEP", "SPPU", "Pune");
        View progress = activity.findViewById(R.id.linearLayoutProgressBarEvent);
        // A "Failed" reply does not count as success. The test waits for the form's scroll view to
        // come back, and only then checks that the progress is gone.
        waitFor(() -> activity.findViewById(R.id.scrollViewEvent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // The same button press is repeated for each way the request can end, and the progress
        // view returned must end hidden each time.
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonSubmitEvent).performClick();
            return progress;
        }, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollViewEvent).getVisibility());
    }

    @Test
    public void collegeUniversityAndCityAreCheckedInTurn() {
        // Name and email are valid and mobile is left empty, so only the last three fields can
        // fail.
        String[] values = {"Ravi Kumar", "ravi@example.com", "", "", "", ""};
        // Pass 1 leaves all three empty and expects the error only on college. After values[3]
        // becomes "X", pass 2 expects it only on university, and pass 3 only on city. The empty
        // mobile number never blocks the college check.
        for (int empty = 3; empty < 6; empty++) {
            CodeEventActivity activity = submit(values);
            for (int i = 3; i < 6; i++) {
                assertEquals(i == empty ? s(R.string.cannot_be_empty) : null, error(activity, FIELDS[i]));
            }
            values[empty] = "X";
        }
        // None of the three submits reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void upWithUnsavedChangesAsksAndNoLeaves() {
        CodeEventActivity activity = Robolectric.buildActivity(CodeEventActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextEventCity)).setText("Pune");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(s(R.string.would_you_like_to_save_before_exiting), alertMessage());
        // The negative answer shows the failure toast and finishes the screen without sending
        // anything.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(s(R.string.event_registration_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
