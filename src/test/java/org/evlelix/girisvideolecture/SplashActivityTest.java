/*
 * Checks that the splash screen starts its next activity only after a delay of more than 2.9 and
 * at most 3.1 seconds. It opens the home screen with no saved user name and the course screen once
 * one is saved.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ServerTest {

    private String openedAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // After 2900 ms nothing may be started; the next 200 ms must start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void opensHomeWithoutSavedUserAndCoursesWithOne() {
        assertEquals(HomeActivity.class.getName(), openedAfterSplash());
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").commit();
        assertEquals(VideoLectureCourseActivity.class.getName(), openedAfterSplash());
    }
}
