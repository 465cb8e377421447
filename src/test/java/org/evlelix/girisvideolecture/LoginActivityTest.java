package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends ServerTest {

    private LoginActivity signIn(String email, String mobile) {
        // The signed-out home's only button opens the sign-in screen.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.buttonHomeLogin).performClick();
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
        assertEquals(context().getString(R.string.login_error_no_multiple_device_allowed),
                alertMessage());
        ShadowAlertDialog.reset();

        reply("{\"response\":\"Unknown\"}");
        signIn("asha@example.com", "1111111111");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.login_error_message),
                alertMessage());
        assertTrue(!prefs().contains(Config.USER_NAME));
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedBeforeAnyRequest() {
        LoginActivity activity = signIn("", "9876543210");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextLoginUserName)).getError());
        activity = signIn("asha.example.com", "9876543210");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextLoginUserName)).getError());
        assertEquals(0, server.getRequestCount());
    }
}
