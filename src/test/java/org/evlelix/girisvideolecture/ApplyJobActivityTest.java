/*
 * Drives ApplyJobActivity under Robolectric against a test server. With no saved mobile number it
 * must warn, finish and send nothing; with one, each server status string must surface as its own
 * alert, and a registration reply must lead to the profile screen.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 25 and 26: applying for a job, and the contact page that its only-for-tech-hub alert opens. */
public class ApplyJobActivityTest extends ServerTest {

    private ApplyJobActivity open() {
        // Job id 5 is the value later expected as "id" in the request body.
        Intent intent = new Intent(context(), ApplyJobActivity.class).putExtra("jobId", 5);
        return Robolectric.buildActivity(ApplyJobActivity.class, intent).setup().get();
    }

    @Test
    public void withoutASavedMobileOkLeadsToTheContactAndItsMap() {
        ApplyJobActivity activity = open();
        assertEquals(s(R.string.only_for_tech_hub_students), alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // No request reaches the server when no mobile number is stored.
        assertEquals(0, server.getRequestCount());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, nextStarted()).setup().get();
        // The contact text is read as the first child of the page's root view, so reordering that
        // layout breaks this lookup.
        ViewGroup page = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(s(R.string.contact_us_details), ((TextView) page.getChildAt(0)).getText().toString());
        contact.findViewById(R.id.buttonShowOnMap).performClick();
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:18.480626,73.800463", map.getDataString());
    }

    @Test
    public void everyReplyHasItsOutcome() throws Exception {
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").commit();
        String[][] cases = {{"Not Tech Hub Student", s(R.string.only_for_tech_hub_students)},
                {"Not Eligible", s(R.string.you_are_not_eligible_for_job)},
                {"Applied", s(R.string.applied_for_job_successfully)},
                {"Apply Failed", s(R.string.applied_for_job_fail)},
                {"Already Applied", s(R.string.you_have_already_applied_for_job)}};
        for (String[] c : cases) {
            // Resetting clears the latest dialog, so the wait below ends only once this round's
            // alert has appeared.
            ShadowAlertDialog.reset();
            reply("{\"response\":\"" + c[0] + "\"}");
            open();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(c[1], alertMessage());
        }
        // One recorded request is taken after the loop; its body must carry the job id from the
        // intent and the mobile number saved in preferences.
        String body = takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("\"id\":5") && body.contains("\"contactNumber\":\"9876543210\""));

        // This reply must finish the activity and open MyProfileActivity instead of showing an
        // alert.
        reply("{\"response\":\"Do Registration : 5\"}");
        ApplyJobActivity activity = open();
        waitFor(activity::isFinishing);
        assertEquals(MyProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
