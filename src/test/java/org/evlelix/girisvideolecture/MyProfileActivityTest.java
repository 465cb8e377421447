/*
 * Tests the profile screen. It loads the stored user's tracker record into the form, and the
 * update button sends the edited record to the tracker endpoint. open stores the mobile and email,
 * queues the profile reply and waits for that load. update then queues a success reply, presses
 * the button and takes both recorded requests. With a job id extra, the update also applies for
 * that job. Validation marks the first wrong field and sends nothing.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyProfileActivityTest extends ServerTest {

    /**
     * The profile reply wraps a Gson-serialized Tracker with id 4 under "tracker", and the first
     * test reads some of its values back from the form.
     */
    private static final String PROFILE = "{\"response\":\"Success\",\"tracker\":" + new Gson().toJson(new Tracker(4, 101,
            "Asha Rao", "Java", "Java", "B.E.", "05-03-2001", "9876543210", "9876500000", "asha@example.com", 82.4, 2016,
            76, 2018, 0, 0, "B.E.", "IT", 2022, 71.5, 74, "Pune", "NA", "NA", 0, 0, "Fresher", true, 0)) + "}";

    /**
     * This is set by open and used by box and update.
     */
    private MyProfileActivity activity;

    /**
     * The mobile and email must be stored before the activity is built, and the reply must be
     * queued first because creation sends the load request.
     */
    private void open(Intent intent) throws Exception {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").putString(Config.EMAIL_ID, "asha@example.com").commit();
        reply(PROFILE);
        activity = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        settle(1);
    }

    private EditText box(int id) {
        return activity.findViewById(id);
    }

    /**
     * The first recorded request is the profile load from open, which contains the email. The
     * second is the update, whose body is returned.
     */
    private String update() throws Exception {
        reply("{\"response\":\"Success\"}");
        activity.findViewById(R.id.buttonUpdateMyProfile).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(takeRequest().getBody().readUtf8().contains("asha@example.com"));
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/tracker/addOrUpdateTracker"));
        return request.getBody().readUtf8();
    }

    @Test
    public void storedProfileFillsTheFormAndUpdateSavesTheNumber() throws Exception {
        open(new Intent(context(), MyProfileActivity.class));
        assertEquals("82.4", box(R.id.editTextUpdateTenthPercentage).getText().toString());
        assertEquals("2016", box(R.id.editTextUpdateTenthPassingYear).getText().toString());
        assertEquals("NA", box(R.id.editTextUpdateDiplomaPercentage).getText().toString());
        assertEquals("NA", box(R.id.editTextUpdatePostGraduationDegreePassingYear).getText().toString());
        box(R.id.editTextUpdateContactNumber).setText("9000000001");
        box(R.id.editTextUpdateTwelvePercentage).setText("100");
        String body = update();
        // Id 4 is kept, "100" is accepted and sent as 100.0, the diploma passing year goes back as
        // 0, and the new contact number is included.
        assertTrue(body, body.contains("\"id\":4") && body.contains("\"twelvethPercentage\":100.0")
                && body.contains("\"diplomaPassingYear\":0") && body.contains("9000000001"));
        // A successful update also saves the new contact number locally.
        assertEquals("9000000001", prefs().getString(Config.MOBILE_NO, ""));
        assertEquals(context().getString(R.string.profile_updated_successfully),
                alertMessage());
    }

    @Test
    public void withAJobTheUpdateAppliesForIt() throws Exception {
        open(new Intent(context(), MyProfileActivity.class).putExtra(context().getString(R.string.job_id), 7)
                .putExtra(context().getString(R.string.student_name), "Asha Rao"));
        // The job id extra 7 is sent as jobId, and the alert switches to the applied-for-job
        // message.
        assertTrue(update().contains("\"jobId\":7"));
        assertEquals(context().getString(R.string.profile_updated_and_applied_for_job_successfully),
                alertMessage());
    }

    @Test
    public void anyUpdateReplyButSuccessBringsTheFormBackAndEveryFailedLoadHidesTheProgress() throws Exception {
        open(new Intent(context(), MyProfileActivity.class));
        View progress = activity.findViewById(R.id.linearLayoutProgressBarMyProfile);
        // A "Failed" reply to the update brings the form back with the progress hidden.
        reply("{\"response\":\"Failed\"}");
        activity.findViewById(R.id.buttonUpdateMyProfile).performClick();
        waitFor(() -> activity.findViewById(R.id.scrollViewMyProfile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonUpdateMyProfile).performClick();
            return progress;
        }, null);
        // This repeats every way the first profile load can end, each time on a freshly built
        // activity.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(MyProfileActivity.class).setup().get()
                .findViewById(R.id.linearLayoutProgressBarMyProfile), null);
    }

    @Test
    public void updateStopsAtTheFirstWrongField() throws Exception {
        open(new Intent(context(), MyProfileActivity.class));
        // Each case gives a field, a bad value and the expected error. All other fields keep the
        // loaded profile's values, so the only error lands on this field: "99" is an incorrect
        // year, "20x5" is neither a year nor NA, 100.5 is over 100, "7.5.1" has two dots, and
        // "seventy" is neither a number nor NA.
        Object[][] cases = {
                {R.id.editTextUpdateCourseDone, "", R.string.cannot_be_empty},
                {R.id.editTextUpdateAlternateContactNumber, "98765", R.string.mobile_no_must_be_10_digits},
                {R.id.editTextUpdateTenthPassingYear, "99", R.string.incorrect_passing_year},
                {R.id.editTextUpdateGraduationPassingYear, "20x5", R.string.passing_year_or_na},
                {R.id.editTextUpdateTwelvePercentage, "100.5", R.string.percentage_should_be_less_than_100},
                {R.id.editTextUpdateTotalAggregatePercentageGraduation, "7.5.1",
                        R.string.percentage_should_not_contain_more_than_one_dot},
                {R.id.editTextUpdatePostGraduationDegreeTotalAggregate, "seventy", R.string.percentage_value_or_na},
        };
        for (Object[] c : cases) {
            // The good value is kept and restored after the check, so the next case has only one
            // wrong field.
            String good = box((Integer) c[0]).getText().toString();
            box((Integer) c[0]).setText((String) c[1]);
            activity.findViewById(R.id.buttonUpdateMyProfile).performClick();
            assertEquals(context().getString((Integer) c[2]), String.valueOf(box((Integer) c[0]).getError()));
            box((Integer) c[0]).setText(good);
        }
        settle(1);
        // Only the profile load from open reached the server; no update was sent.
        assertEquals(1, server.getRequestCount());
    }
}
