/*
 * Tests the batch enquiry screen, which is opened with a Batches extra and a form of five text
 * fields plus a type radio button. A "Success" reply shows the batch details, sends the chosen
 * type and the batch id, and ends in the sent alert. "Already" and other replies each show their
 * own alert. Dropped connections bring the form back. Validation checks the mobile number before
 * it checks whether a type is picked.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.evlelix.girisvideolecture.model.Batches;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EnquiryActivityTest extends ServerTest {

    private static final int[] FIELDS = {R.id.editTextEnquiryName, R.id.editTextEnquiryEmail, R.id.editTextEnquiryMobileNo,
            R.id.editTextEnquiryCollege, R.id.editTextEnquiryUniversity};

    /**
     * A type of 0 means no radio button is checked. The batch carries id 7, a year-month-day start
     * date and the batch type "Weekend".
     */
    private EnquiryActivity submit(int type, String mobile) {
        Intent intent = new Intent(context(), EnquiryActivity.class)
                .putExtra("batch", new Batches(7, "Java", "2024-03-05", "10 AM", "Weekend"));
        EnquiryActivity activity = Robolectric.buildActivity(EnquiryActivity.class, intent).setup().get();
        if (type != 0) ((RadioButton) activity.findViewById(type)).setChecked(true);
        return submit(activity, FIELDS, R.id.buttonSubmitBatchEnquiry,
                "Meera Joshi", "meera@example.com", mobile, "MIT", "SPPU");
    }

    @Test
    public void enquiryForTheBatchIsSent() throws Exception {
        reply("{\"response\":\"Success\"}");
        EnquiryActivity activity = submit(R.id.radioButtonEnquiryProfessional, "9000000001");
        // The start date arrives as 2024-03-05 and is shown as 05-03-2024.
        assertEquals(s(R.string.batch_start_date) + " : 05-03-2024",
                ((TextView) activity.findViewById(R.id.textViewEnquiryBatchStartDate)).getText().toString());
        assertEquals(s(R.string.batch_type) + " : Weekend",
                ((TextView) activity.findViewById(R.id.textViewEnquiryBatchType)).getText().toString());
        String body = takeRequest().getBody().readUtf8();
        // The professional radio button is sent as "Working Professional", and batchId is taken
        // from the Batches extra.
        assertTrue(body, body.contains("\"enquiryType\":\"Working Professional\"") && body.contains("\"batchId\":7"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(s(R.string.enquiry_sent), alertMessage());
    }

    @Test
    public void alreadyAndOtherRepliesShowTheirAlerts() throws Exception {
        // Each case pairs the server's response word with the alert message it must produce.
        String[][] cases = {{"Already", s(R.string.already_enquired)},
                {"Failure", s(R.string.enquiry_not_sent)}};
        for (String[] c : cases) {
            // The reset stops waitFor from seeing the previous case's dialog.
            ShadowAlertDialog.reset();
            reply("{\"response\":\"" + c[0] + "\"}");
            submit(R.id.radioButtonEnquiryStudent, "9000000001");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(c[1], alertMessage());
        }
    }

    @Test
    public void everyFailureBringsTheFormBack() throws Exception {
        // With connections dropped, the request ends in failure instead of a reply, so the test
        // waits for the progress to hide.
        dropConnections();
        EnquiryActivity activity = submit(R.id.radioButtonEnquiryStudent, "9000000001");
        View progress = activity.findViewById(R.id.linearLayoutProgressBarEnquiry);
        waitFor(() -> progress.getVisibility() == View.GONE);
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonSubmitBatchEnquiry).performClick();
            return progress;
        }, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollViewEnquiry).getVisibility());
    }

    @Test
    public void mobileIsRequiredAndTheTypeIsCheckedLast() {
        // With no type and an empty mobile, only the mobile error appears and no toast is shown,
        // so the mobile check comes first.
        EnquiryActivity activity = submit(0, "");
        assertEquals(s(R.string.cannot_be_empty), error(activity, R.id.editTextEnquiryMobileNo));
        assertNull(ShadowToast.getLatestToast());
        submit(0, "9000000001");
        // Once the mobile number is filled in, the missing type is reported through a toast with
        // this fixed text rather than a string resource.
        assertEquals("Please Select At Least One Type", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
