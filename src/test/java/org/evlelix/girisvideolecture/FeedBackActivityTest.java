/*
 * Tests the feedback form with four fields (name, email, mobile and comment) and a countdown of
 * the characters left in the comment. A "Success" reply shows the sent alert, and its OK button
 * leaves the screen. Any other reply, and every failure, brings the form back. Validation marks
 * only the first failing field. Leaving with typed text asks first: "yes" stays on the screen,
 * while "no" shows the not-sent toast and finishes.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends ServerTest {

    /**
     * The order matches the values passed to submit and the field index used in the checks table.
     */
    private static final int[] FIELDS = {R.id.editTextFeedbackName, R.id.editTextFeedbackEmail,
            R.id.editTextFeedbackMobileNo, R.id.editTextComment};

    private FeedBackActivity submit(String... values) {
        return submit(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), FIELDS, R.id.buttonSubmitFeedback, values);
    }

    @Test
    public void sentFeedbackShowsItsAlertAndOkLeaves() throws Exception {
        reply("{\"response\":\"Success\"}");
        FeedBackActivity activity = submit("Asha Rao", "asha@example.com", "9876543210", "The lectures were clear and well paced.");
        String body = takeRequest().getBody().readUtf8();
        // The name is sent under viewerName, and the comment text goes into the body as well.
        assertTrue(body.contains("\"viewerName\":\"Asha Rao\"") && body.contains("well paced"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(s(R.string.feedback_sent), alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyReplyButSuccessAndEveryFailureBringTheFormBack() throws Exception {
        reply("{\"response\":\"Failed\"}");
        FeedBackActivity activity = submit("Asha Rao", "asha@example.com", "9876543210", "The lectures were clear and well paced.");
        View progress = activity.findViewById(R.id.linearLayoutProgressBarFeedBack);
        waitFor(() -> activity.findViewById(R.id.scrollViewFeedBack).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonSubmitFeedback).performClick();
            return progress;
        }, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollViewFeedBack).getVisibility());
    }

    @Test
    public void checksStopAtTheFirstFailingField() {
        String atLeast = s(R.string.should_contain_at_least);
        // The columns are name, email, mobile, comment, the index of the only field that should
        // carry an error, and that error. Row 1 fails on the empty name even though the email is
        // also empty. Row 2's "Asha" has 4 characters, under the 6-character minimum. Row 3 fails
        // on email "asha@", and row 4 on the 5-digit mobile "98765". Row 5 accepts the empty
        // mobile and fails on the 5-character comment, under the 20-character minimum.
        Object[][] cases = {
                {"", "", "1", "short", 0, s(R.string.cannot_be_empty)},
                {"Asha", "", "1", "short", 0, atLeast + " 6 characters"},
                {"Asha Rao", "asha@", "1", "short", 1, s(R.string.email_is_not_valid)},
                {"Asha Rao", "asha@example.com", "98765", "short", 2, s(R.string.mobile_no_must_be_10_digits)},
                // the mobile number may stay empty
                {"Asha Rao", "asha@example.com", "", "short", 3, atLeast + " 20 characters"},
        };
        for (Object[] c : cases) {
            FeedBackActivity activity = submit((String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            // Every field except the expected one must have no error, which shows that checking
            // stops at the first failure.
            for (int i = 0; i < FIELDS.length; i++) assertEquals(i == (Integer) c[4] ? c[5] : null, error(activity, FIELDS[i]));
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void counterCountsDownAndUnsavedChangesAskBeforeLeaving() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView counter = activity.findViewById(R.id.textViewCharacterCount);
        // The counter starts at 2000; typing "Great" (5 characters) brings it to 1995.
        assertEquals("2000 " + s(R.string.characters_left), counter.getText().toString());
        ((EditText) activity.findViewById(R.id.editTextComment)).setText("Great");
        assertEquals("1995 " + s(R.string.characters_left), counter.getText().toString());

        activity.onBackPressed();
        assertEquals(s(R.string.would_you_like_to_save_before_exiting), alertMessage());
        // Answering yes to saving keeps the screen open so the form can still be sent.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        // The reset makes the next press act on the dialog that the up button opens, not on the
        // one from back.
        ShadowAlertDialog.reset();
        // The home item is reported as handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(s(R.string.feedback_not_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
