/*
 * Drives the staff feedback screen against queued replies. The screen first loads the student's
 * overall performance, then loads the staff list, but only when the form is shown. The tests cover
 * the eligibility limits on attendance and mock percentage, and the staff spinner filtered by the
 * chosen type behind a "Select" entry. They also cover the order in which the form's fields are
 * checked, the submitted body, and the progress hidden after every failed load or submit.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffFeedBackActivityTest extends ServerTest {

    /**
     * Long enough to pass the message check, which "Too short." fails.
     */
    private static final String TEXT = "The sessions were clear and well paced.";
    private StaffFeedBackActivity activity;

    /** Opens the screen on a record of present days out of 100 and an overall mock percentage. */
    private void open(int present, double mocks) throws Exception {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").putString(Config.EMAIL_ID, "asha@example.com").commit();
        // One attendance record out of 100 days, so present is the percentage itself: open(71,
        // 50.5) means 71% attendance and 50.5% in mocks.
        reply("{\"overallStudentPerformances\":[{\"overallAttendances\":[{\"studentId\":101,\"studentName\":\"Asha Rao\","
                + "\"totalAttendance\":100,\"totalPresent\":" + present + "}],\"overallMockPerformances\":[{\"percentage\":"
                + mocks + "}]}]}");
        activity = Robolectric.buildActivity(StaffFeedBackActivity.class).setup().get();
        // Waits for the performance reply and its callback, so the form's visibility already
        // reflects eligibility.
        settle(1);
        // Only a visible form makes the staff request, so the staff reply is queued only then;
        // queued otherwise, it would answer a later request.
        if (activity.findViewById(R.id.scrollViewStaffFeedBack).getVisibility() == View.VISIBLE) {
            reply("{\"staffRecords\":[{\"id\":1,\"staffName\":\"Kiran\",\"staffType\":\"Trainer\"},"
                    + "{\"id\":2,\"staffName\":\"Neha\",\"staffType\":\"Trainer\"},"
                    + "{\"id\":3,\"staffName\":\"Sunil\",\"staffType\":\"Counsellor\"}]}");
            // The request count runs from server start, so two means the performance and staff
            // requests.
            settle(2);
        }
    }

    /**
     * Checking a type's radio button refills the staff spinner with that type only.
     */
    private Spinner chooseType(int radio) {
        ((RadioButton) activity.findViewById(radio)).setChecked(true);
        return activity.findViewById(R.id.spinnerStaff);
    }

    /**
     * Returns the name field so a caller can read the error set on it.
     */
    private EditText write(String name, String text) {
        ((EditText) activity.findViewById(R.id.editTextStudentFeedbackName)).setText(name);
        ((EditText) activity.findViewById(R.id.editTextFeedbackMessage)).setText(text);
        activity.findViewById(R.id.buttonSubmitStaffFeedback).performClick();
        return activity.findViewById(R.id.editTextStudentFeedbackName);
    }

    @Test
    public void eligibleStudentSendsFeedbackOnTheChosenStaff() throws Exception {
        // 71% and 50.5% sit just above the limits that the third test shows are refused.
        open(71, 50.5);
        assertTrue(takeRequest().getBody().readUtf8().contains("asha@example.com"));
        assertEquals("Asha Rao", ((EditText) activity.findViewById(R.id.editTextStudentFeedbackName)).getText().toString());
        Spinner spinner = chooseType(R.id.radioButtonStaffTrainer);
        // "Select" plus the two trainers, in the order the reply lists them.
        assertEquals(3, spinner.getCount());
        assertEquals("Select", spinner.getItemAtPosition(0));
        assertEquals("Neha", spinner.getItemAtPosition(2));
        spinner = chooseType(R.id.radioButtonStaffCounsellor);
        // Counsellor leaves "Select" and Sunil, so position 1 is Sunil.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        settle(2);
        reply("{\"response\":\"Success\"}");
        write("Asha Rao", TEXT);
        // The staff request still waits in the queue behind the performance one taken above;
        // discarding it leaves the submit next.
        takeRequest();
        String body = takeRequest().getBody().readUtf8();
        // The admission id is the studentId 101 from the performance record, sent with the chosen
        // staff's name and type.
        assertTrue(body, body.contains("\"staffName\":\"Sunil\"") && body.contains("\"staffType\":\"Counsellor\"")
                && body.contains("\"admissionId\":101"));
        // The result dialog appears only once the reply's callback has run on the main looper.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.feedback_sent), alertMessage());
    }

    @Test
    public void noRecordOrAFailedLoadOrSubmitEndsTheProgress() throws Exception {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").putString(Config.EMAIL_ID, "asha@example.com").commit();
        // A student with no performance record must still end the first load with the progress
        // hidden.
        reply("{\"overallStudentPerformances\":[]}");
        View none = Robolectric.buildActivity(StaffFeedBackActivity.class).setup().get()
                .findViewById(R.id.linearLayoutProgressBarStaffFeedBack);
        waitFor(() -> none.getVisibility() == View.GONE);
        open(80, 60);
        chooseType(R.id.radioButtonStaffTrainer).setSelection(1);
        // A "Failed" reply to a Trainer pick must bring the form back and hide the progress.
        reply("{\"response\":\"Failed\"}");
        write("Asha Rao", TEXT);
        View progress = activity.findViewById(R.id.linearLayoutProgressBarStaffFeedBack);
        waitFor(() -> activity.findViewById(R.id.scrollViewStaffFeedBack).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // Repeats the submit through a server error, a dropped connection and no network; there is
        // no list to check.
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonSubmitStaffFeedback).performClick();
            return progress;
        }, null);
        // Then a new screen's first load goes through the same three failures.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(StaffFeedBackActivity.class).setup().get()
                .findViewById(R.id.linearLayoutProgressBarStaffFeedBack), null);
    }

    @Test
    public void seventyPercentAttendanceOrFiftyPercentMocksAreNotEnough() throws Exception {
        // Each pair sits exactly on one limit, 70% attendance or 50.0% in mocks, and each must be
        // refused.
        for (Object[] record : new Object[][]{{70, 90.0}, {90, 50.0}}) {
            open((Integer) record[0], (Double) record[1]);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNotEligibleToFeedback).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.scrollViewStaffFeedBack).getVisibility());
            write("Asha Rao", TEXT);
            assertEquals("You Are Not Eligible To Give Feedback!", ShadowToast.getTextOfLatestToast());
        }
        // Only the two performance lookups reach the server: an ineligible student loads no staff
        // and sends nothing.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void staffEvenBeforeATypeThenNameThenMessageAreChecked() throws Exception {
        open(80, 60);
        // Before a staff type is chosen the spinner holds only its "Select" entry.
        Spinner spinner = activity.findViewById(R.id.spinnerStaff);
        // With only "Select" in the spinner, the error lands on the spinner's selected view.
        write("Asha Rao", TEXT);
        assertNotNull(((TextView) spinner.getSelectedView()).getError());
        chooseType(R.id.radioButtonStaffTrainer);
        settle(2);
        spinner.setSelection(1);
        settle(2);
        EditText text = activity.findViewById(R.id.editTextFeedbackMessage);
        // "Asha" is refused while the message keeps no error, so the name is checked before the
        // message.
        assertNotNull(write("Asha", TEXT).getError());
        assertNull(text.getError());
        write("Asha Rao", "Too short.");
        assertNotNull(text.getError());
        // None of the refused submits reached the server.
        assertEquals(2, server.getRequestCount());
    }
}
