/*
 * Walks the three-step profile form: personal details, academic details, then submit. Its sections
 * show one at a time, and each Next button validates its own section. Each test opens the activity
 * with a stored mobile number and email, and adds a job id only when one is given. A job id turns
 * submission into a job application and changes the success message. Helpers fill blank boxes with
 * NA so only the boxes under test vary, and results are read from the alert that follows
 * submission.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileActivityTest extends ServerTest {

    /**
     * Replaced by each open call, and every helper acts on the activity built last.
     */
    private ProfileActivity activity;

    /**
     * A job id of 0 or less leaves the extra out, which gives a plain profile update with no
     * application.
     */
    private void open(int jobId) {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").putString(Config.EMAIL_ID, "asha@example.com").commit();
        Intent intent = new Intent(context(), ProfileActivity.class).putExtra(context().getString(R.string.student_name), "Asha Rao");
        if (jobId > 0) intent.putExtra(context().getString(R.string.job_id), jobId);
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private void set(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the step's empty boxes with NA (accepted by every box of this form) and presses its button. */
    private void step(int section, int button) {
        // Only direct EditText children of the section are filled, so boxes inside nested layouts
        // keep whatever they hold.
        ViewGroup boxes = activity.findViewById(section);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText && ((EditText) boxes.getChildAt(i)).length() == 0) {
                ((EditText) boxes.getChildAt(i)).setText("NA");
            }
        }
        // A valid section moves on to the next one, while a bad box keeps the section showing and
        // gets its error.
        activity.findViewById(button).performClick();
    }

    /**
     * The first number later replaces the stored mobile number, as the first test checks.
     */
    private void personal() {
        set(R.id.editTextContactNumber, "9000000001");
        set(R.id.editTextAlternateContactNumber, "9876500000");
        step(R.id.linearLayoutPersonalDetails, R.id.buttonNextPersonalDetails);
    }

    /**
     * The Success reply is queued before the click, since the request leaves on the press. The
     * method returns the text of the alert that follows.
     */
    private String submitted() throws Exception {
        reply("{\"response\":\"Success\"}");
        step(R.id.linearLayoutSubmit, R.id.buttonSubmitProfile);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return alertMessage();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Acts as the action bar's up arrow, which steps back through the sections and leaves only
     * from the first.
     */
    private void up() {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    @Test
    public void threeStepsSubmitTheTrackerForTheJob() throws Exception {
        // Job id 7 makes submission an application, so the message is the applied-for-job one and
        // the body carries jobId 7.
        open(7);
        personal();
        set(R.id.editTextTenthPercentage, "82.4");
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        assertEquals(context().getString(R.string.profile_updated_and_applied_for_job_successfully), submitted());
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/tracker/addOrUpdateTracker"));
        String body = request.getBody().readUtf8();
        // Boxes left as NA go out as 0, as twelvethPassingYear shows, and 82.4 goes out as a
        // number rather than a string.
        assertTrue(body, body.contains("\"fullName\":\"Asha Rao\"") && body.contains("\"emailId\":\"asha@example.com\"")
                && body.contains("\"tenthPercentage\":82.4") && body.contains("\"twelvethPassingYear\":0")
                && body.contains("\"jobId\":7"));
        assertEquals("9000000001", prefs().getString(Config.MOBILE_NO, ""));
    }

    @Test
    public void anyReplyButSuccessAndEveryFailureBringTheFormBack() throws Exception {
        open(0);
        personal();
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        // A reply other than Success must bring the scroll view back and hide the progress
        // overlay.
        reply("{\"response\":\"Failed\"}");
        step(R.id.linearLayoutSubmit, R.id.buttonSubmitProfile);
        View progress = activity.findViewById(R.id.linearLayoutProgressBarProfile);
        waitFor(() -> shown(R.id.scrollViewProfile) == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // Repeats the submit under each failing outcome with no list to check, and the form must
        // still be showing afterwards.
        everyEndHidesTheProgress(() -> {
            step(R.id.linearLayoutSubmit, R.id.buttonSubmitProfile);
            return progress;
        }, null);
        assertEquals(View.VISIBLE, shown(R.id.scrollViewProfile));
    }

    @Test
    public void aNumberBoxHoldingNeitherANumberNorNAShowsItsError() throws Exception {
        open(0);
        personal();
        set(R.id.editTextTenthPercentage, "%");
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        assertEquals(s(R.string.percentage_value_or_na), error(activity, R.id.editTextTenthPercentage));
        set(R.id.editTextTenthPercentage, "NA");
        set(R.id.editTextGraduationPassingYear, "20x5");
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        assertEquals(s(R.string.passing_year_or_na), error(activity, R.id.editTextGraduationPassingYear));
        set(R.id.editTextGraduationPassingYear, "2015");
        set(R.id.editTextPostGraduationDegreeTotalAggregate, "seventy");
        // After both Next and Submit, the aggregate box shows the percentage error and the server
        // has received nothing, so the word is rejected before any request.
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        step(R.id.linearLayoutSubmit, R.id.buttonSubmitProfile);
        assertEquals(s(R.string.percentage_value_or_na), error(activity, R.id.editTextPostGraduationDegreeTotalAggregate));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void upGoesBackAStepAndLeavesFromTheFirst() throws Exception {
        open(0);
        // Next on untouched personal details fails validation, so the academic section stays
        // hidden.
        activity.findViewById(R.id.buttonNextPersonalDetails).performClick();
        assertEquals(View.GONE, shown(R.id.linearLayoutAcademicDetails));
        personal();
        assertEquals("Academic Details", activity.getSupportActionBar().getTitle());
        up();
        assertEquals(View.VISIBLE, shown(R.id.linearLayoutPersonalDetails));
        assertEquals("Personal Details", activity.getSupportActionBar().getTitle());
        personal();
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        assertEquals(View.VISIBLE, shown(R.id.linearLayoutSubmit));
        // Up from the submit section returns to academic details and hides the submit section
        // again.
        up();
        assertEquals(View.VISIBLE, shown(R.id.linearLayoutAcademicDetails));
        assertEquals(View.GONE, shown(R.id.linearLayoutSubmit));
        step(R.id.linearLayoutAcademicDetails, R.id.buttonNextAcademicDetails);
        assertEquals(context().getString(R.string.profile_updated_successfully), submitted());

        // On a fresh activity, the first up goes back to personal details and the second, from the
        // first step, finishes.
        open(0);
        personal();
        up();
        up();
        assertTrue(activity.isFinishing());
        open(0);
        personal();
        // The system back from academic details finishes the screen instead of stepping back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
