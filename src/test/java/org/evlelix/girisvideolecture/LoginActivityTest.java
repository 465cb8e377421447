/*
 * Tests signing in and signing out. Each sign-in starts from the signed-out home screen, whose
 * button opens LoginActivity. On that screen the email goes into the user-name box and the mobile
 * number into the password box. A "Valid" reply saves the user's details and opens the course hub.
 * "Invalid" and other replies show their alerts, and failures bring the form back, all without
 * saving anything. Logging out from the hub clears the saved user, keeps the device token, and
 * reports the user to the server.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends ServerTest {

    /**
     * The mobile number is typed into the password box, and it is what the server later receives
     * as the credential.
     */
    private LoginActivity signIn(String email, String mobile) {
        // The signed-out home's only button opens the sign-in screen.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.buttonHomeLogin).performClick();
        // The sign-in screen is built from the intent that home's button started.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.editTextLoginUserName)).setText(email);
        ((EditText) activity.findViewById(R.id.editTextLoginPassword)).setText(mobile);
        activity.findViewById(R.id.buttonSignIn).performClick();
        return activity;
    }

    @Test
    public void validUserIsSavedAndOpensCourses() throws Exception {
        reply("{\"response\":\"Valid\"}");
        signIn("asha@example.com", "9876543210");
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/api/service/login/isValidUser"));
        assertTrue(request.getBody().readUtf8().contains("asha@example.com"));
        // The test waits on EMAIL_ID, then checks that USER_NAME holds the email and MOBILE_NO
        // holds the number typed as the password.
        waitFor(() -> prefs().contains(Config.EMAIL_ID));
        assertEquals("asha@example.com", prefs().getString(Config.USER_NAME, ""));
        assertEquals("9876543210", prefs().getString(Config.MOBILE_NO, ""));
        Intent next = nextStarted();
        assertEquals(VideoLectureCourseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invalidAndOtherRepliesShowTheirAlerts() throws Exception {
        reply("{\"response\":\"Invalid\"}");
        signIn("asha@example.com", "9876543210");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // "Invalid" maps to the message about multiple devices; any other word, such as "Unknown",
        // gives the general login error.
        assertEquals(context().getString(R.string.login_error_no_multiple_device_allowed),
                alertMessage());
        // The reset lets the second waitFor see the new dialog.
        ShadowAlertDialog.reset();

        reply("{\"response\":\"Unknown\"}");
        signIn("asha@example.com", "1111111111");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.login_error_message),
                alertMessage());
        assertTrue(!prefs().contains(Config.USER_NAME));
    }

    @Test
    public void everyFailureBringsTheFormBack() throws Exception {
        dropConnections();
        LoginActivity activity = signIn("asha@example.com", "9876543210");
        View progress = activity.findViewById(R.id.linearLayoutProgressBarLogin);
        waitFor(() -> progress.getVisibility() == View.GONE);
        everyEndHidesTheProgress(() -> {
            activity.findViewById(R.id.buttonSignIn).performClick();
            return progress;
        }, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutLogin).getVisibility());
        assertTrue(!prefs().contains(Config.USER_NAME));
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedBeforeAnyRequest() {
        LoginActivity activity = signIn("", "9876543210");
        // Both the empty email and the one without "@" set an error on the user-name box.
        assertNotNull(((EditText) activity.findViewById(R.id.editTextLoginUserName)).getError());
        activity = signIn("asha.example.com", "9876543210");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextLoginUserName)).getError());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void logoutFromAHubSignsTheStudentOutAndSplashThenOpensHome() throws Exception {
        // Sign-in and logout get their success replies, and every other path, such as the course
        // hub's, gets an empty course list.
        serve(server, r -> r.getPath().endsWith("/isValidUser") ? "{\"response\":\"Valid\"}"
                : r.getPath().endsWith("/logoutMe") ? "{\"response\":\"Success\"}" : "{\"courses\":[]}");
        // The device token is stored beforehand to show that logout leaves it in place.
        prefs().edit().putString(Config.FCM_TOKEN, "device-token").commit();
        signIn("asha@example.com", "9876543210");
        // CALLING_FROM is saved during a valid sign-in, so once it appears the hub's intent has
        // been started.
        waitFor(() -> prefs().contains(Config.CALLING_FROM));
        VideoLectureCourseActivity hub = Robolectric.buildActivity(VideoLectureCourseActivity.class, nextStarted()).setup().get();
        ((NavigationView) hub.findViewById(R.id.nav_view_video_lecture)).getMenu().performIdentifierAction(R.id.nav_v_logout, 0);
        // The logout item starts home, which is built so its start-up runs with the user signed
        // out.
        Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup();

        for (String key : new String[]{Config.USER_NAME, Config.PASSWORD, Config.EMAIL_ID, Config.MOBILE_NO,
                Config.CALLING_ACTIVITY, Config.CALLING_FROM}) {
            assertFalse(key, prefs().contains(key));
        }
        assertEquals("device-token", prefs().getString(Config.FCM_TOKEN, ""));
        // Three requests are expected. The loop picks the logout request by its path, so their
        // order does not matter.
        settle(3);
        RecordedRequest logout = null;
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = takeRequest();
            if (request.getPath().endsWith("/api/service/login/logoutMe")) logout = request;
        }
        String sent = logout.getBody().readUtf8();
        assertTrue(sent, sent.contains("asha@example.com") && sent.contains("9876543210"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // After 3.1 seconds of main-looper time, Splash starts its next screen, which is
        // HomeActivity now that the user is signed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
