/*
 * Shows Message's alert on a ContactUsActivity under Robolectric, presses one button, and reports
 * which activity was started next and whether the page finishes; a second test checks that
 * NavigateHelper starts the given activity with the new-task flag.
 */
package org.evlelix.girisvideolecture.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.evlelix.girisvideolecture.ContactUsActivity;
import org.evlelix.girisvideolecture.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Message's buttons, and NavigateHelper, which the hubs' drawers use. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Shows the alert on a page and presses a button: the page opened next, and whether the page finishes. */
    private String press(int button, String positive, int message, String positiveMessage) {
        // A new page for each press, so isFinishing reflects only that press.
        Activity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // A message of 0 stands for text that is none of the app's strings; the last argument is
        // the text the toast check later looks for.
        new Message(page).showAlert("Title", message == 0 ? "Other" : app.getString(message), positive, "No", positiveMessage, "Not sent");
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work the click posted to the main looper before the outcome is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return (next == null ? "" : next.getComponent().getShortClassName() + " ") + (page.isFinishing() ? "finished" : "stays");
    }

    @Test
    public void buttonBranches() {
        String ok = app.getString(R.string.ok);
        int positive = AlertDialog.BUTTON_POSITIVE;
        // A positive button not labelled with the ok string leaves the page open; with ok, the
        // login error opens LoginActivity, the test-submitted text opens
        // ViewMockWiseResultActivity, the batch text keeps the page, and other text finishes it.
        assertEquals("stays", press(positive, "Yes", 0, ""));
        assertEquals("finished", press(positive, ok, 0, app.getString(R.string.profile_updated_successfully)));
        assertEquals(".LoginActivity finished", press(positive, ok, R.string.login_error_message, ""));
        assertEquals("stays", press(positive, ok, R.string.not_allowed_for_your_batch, ""));
        assertEquals(".ViewMockWiseResultActivity finished", press(positive, ok, R.string.test_submitted, ""));
        assertEquals("finished", press(positive, ok, 0, ""));
        // The negative button finishes the page too; every press passes Not sent, so the toast
        // check shows only that some press toasted it.
        assertEquals("finished", press(AlertDialog.BUTTON_NEGATIVE, "Yes", 0, ""));
        assertTrue(ShadowToast.showedToast("Not sent"));
    }

    @Test
    public void navigateHelperOpensThePageInANewTask() {
        new NavigateHelper(app).navigateTo(ContactUsActivity.class);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
