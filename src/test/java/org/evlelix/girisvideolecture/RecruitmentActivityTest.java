/*
 * Tests the recruitment list. Before each test it stores a mobile number, serves two jobs and lays
 * the list out at 1080 by 5000 so both rows are bound. The tests cover how rows format dates,
 * eligibility and notes and toggle their details. They also check how each apply reply maps to an
 * alert message or to the profile screen with a job id, how share builds a chooser, and that
 * failed refreshes hide the progress.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RecruitmentActivityTest extends ServerTest {

    /**
     * Written with single quotes to avoid escaping, which are swapped for double quotes before
     * use. The placeholders fill id, jobTitle, showDate, notes, companyEligibility and
     * mockEligibility in that order.
     */
    private static final String JOB = "{'id':%d,'jobTitle':'%s','companyName':'Acme','day':'2024-04-01','showDate':'%s',"
            + "'interviewTime':'10:00 AM','jobDesc':'','experience':'','salaryPackage':'','venue':'','notes':'%s',"
            + "'companyEligibility':'%s','mockEligibility':'%s'}";

    private RecyclerView list;

    @Before
    public void openList() throws Exception {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").commit();
        // Job 12 shows its date, has empty notes and no company criteria, and needs 60 on mocks.
        // Job 13 hides its date, has notes CV, company criteria BE and mock eligibility 0.
        reply(("{'recruitments':[" + String.format(JOB, 12, "Java Developer", "Yes", "", "", "60") + ","
                + String.format(JOB, 13, "Tester", "No", "CV", "BE", "0") + "]}").replace('\'', '"'));
        list = Robolectric.buildActivity(RecruitmentActivity.class).setup().get().findViewById(R.id.recyclerViewRecruitment);
        settle(1);
        takeRequest();
        // An exact measure and layout gives the RecyclerView a real size so it binds view holders.
        // Without it, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /**
     * Only bound positions have a holder, and the tall layout keeps both rows bound.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    @Test
    public void applyingToAJobShowsItsReply() throws Exception {
        reply("{\"response\":\"Applied\"}");
        row(0, R.id.buttonApply).performClick();
        String body = takeRequest().getBody().readUtf8();
        // Apply posts the row's job id, with the stored mobile number as contactNumber.
        assertTrue(body, body.contains("\"jobId\":12") && body.contains("\"contactNumber\":\"9876543210\""));
        // A progress dialog shows while the request runs, so the wait lasts until the latest
        // dialog is something else.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(s(R.string.applied_for_job_successfully), alertMessage());
    }

    @Test
    public void anErrorEmptiesTheListAndEveryFailedLoadHidesTheProgress() throws Exception {
        RecruitmentActivity activity = (RecruitmentActivity) list.getContext();
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarRecruitment);
        }, list);
    }

    @Test
    public void rowsShowTheirDatesAndEligibilityAndToggleDetails() {
        assertTrue(text(0, R.id.textViewJobTitle).startsWith("12 - Job Title : Java Developer\n"));
        // With showDate Yes, 2024-04-01 reads day first as 01-04-2024 and is followed by the
        // interview time. With No, it reads Not Disclosed.
        assertTrue(text(0, R.id.textViewDay).endsWith(" : 01-04-2024 10:00 AM"));
        assertTrue(text(1, R.id.textViewDay).endsWith(" : Not Disclosed"));
        // Mock eligibility 60 gives the percentage sentence, and 0 gives the no-criteria sentence.
        assertEquals("Mock criteria for this job is overall mock percentage above 60 %", text(0, R.id.textViewMockCriteria));
        assertEquals("There is no Mock criteria for this job", text(1, R.id.textViewMockCriteria));
        // Empty company eligibility hides its line, and empty notes read NA.
        assertEquals(View.GONE, row(0, R.id.textViewCompanyCriteria).getVisibility());
        assertEquals("Notes : NA", text(0, R.id.textViewNotes));

        View details = row(0, R.id.linearLayoutJobDetails);
        assertEquals(View.GONE, details.getVisibility());
        // The show/hide text toggles the details section and its own label, which reads Less while
        // the details are open.
        row(0, R.id.textViewShowHide).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Less", text(0, R.id.textViewShowHide));
        row(0, R.id.textViewShowHide).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void everyApplyReplyHasItsOutcome() throws Exception {
        String[][] cases = {{"Not Tech Hub Student", s(R.string.only_for_tech_hub_students)},
                {"Batch Not Allowed", s(R.string.not_allowed_for_your_batch)},
                {"Not Eligible", s(R.string.you_are_not_eligible_for_job)},
                {"Apply Failed", s(R.string.applied_for_job_fail)},
                {"Already Applied", s(R.string.you_have_already_applied_for_job)}};
        for (String[] c : cases) {
            // Reset so each case reads its own alert, not the one left over from the previous
            // round.
            ShadowAlertDialog.reset();
            reply("{\"response\":\"" + c[0] + "\"}");
            row(1, R.id.buttonApply).performClick();
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            assertEquals(c[1], alertMessage());
        }
        // A Do Registration reply carrying 13 opens the profile screen with 13 as the job id.
        reply("{\"response\":\"Do Registration : 13\"}");
        row(1, R.id.buttonApply).performClick();
        settle(7);
        Intent profile = nextStarted();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(13, profile.getIntExtra(s(R.string.job_id), 0));
    }

    @Test
    public void shareOffersAChooserWithTheJob() {
        row(0, R.id.buttonShareJob).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the job id and title and ends with the app link followed by
        // the package name.
        assertTrue(shared, shared.startsWith("Job Id #12\nJob Title : Java Developer\n")
                && shared.endsWith(s(R.string.app_url) + context().getPackageName()));
    }
}
