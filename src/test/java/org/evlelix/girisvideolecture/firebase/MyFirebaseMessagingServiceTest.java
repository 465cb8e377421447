/*
 * Tests the messaging service with Robolectric. A new token must be saved to the shared
 * preferences, and a message without the notification keys must post nothing. A job message that
 * carries notification keys must lead to MyWorker work that succeeds and posts a notification
 * opening RecruitmentActivity. The WorkManager tests first set up the startup provider so
 * WorkManager is initialized in the test application. The job test then polls the work state
 * against real time, because the worker runs off the main thread.
 */
package org.evlelix.girisvideolecture.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.evlelix.girisvideolecture.RecruitmentActivity;
import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MyFirebaseMessagingService service() {
        // create runs the service's onCreate before the callbacks are invoked directly.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void newTokenIsSaved() {
        service().onNewToken("token-1");
        // The empty default means the assertion fails if nothing was saved.
        assertEquals("token-1", context.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE).getString(Config.FCM_TOKEN, ""));
    }

    @Test
    public void dataOnlyMessagePostsNoNotification() {
        // Registering androidx startup's provider under the app's authority initializes
        // WorkManager, which the service may use.
        Robolectric.setupContentProvider(InitializationProvider.class, "org.evlelix.girisvideolecture.androidx-startup");
        Bundle bundle = new Bundle();
        // Only a data key, so RemoteMessage exposes no notification.
        bundle.putString("type", "job");
        service().onMessageReceived(new RemoteMessage(bundle));
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void jobVacancyMessageRunsTheWorkerAndPostsItsNotification() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "org.evlelix.girisvideolecture.androidx-startup");
        Bundle bundle = new Bundle();
        bundle.putString("type", "job");
        // These gcm.n keys make RemoteMessage report a notification with this title, body and
        // click action.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New job");
        bundle.putString("gcm.n.body", "Java Developer at Acme");
        bundle.putString("gcm.n.click_action", "jobVacancy");
        service().onMessageReceived(new RemoteMessage(bundle));

        // Polls for up to 10 s of real time, idling the main looper on each pass and sleeping 20
        // ms, until the work tagged with MyWorker's class name succeeds.
        long end = System.currentTimeMillis() + 10000;
        List<WorkInfo> works;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            works = WorkManager.getInstance(context).getWorkInfosByTag(MyWorker.class.getName()).get();
        } while ((works.isEmpty() || works.get(0).getState() != WorkInfo.State.SUCCEEDED) && System.currentTimeMillis() < end);
        // Exactly one work item must exist for that tag, and it must have succeeded.
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.SUCCEEDED, works.get(0).getState());

        // The notification is looked up by id 1; its big-style title and text and its content
        // intent target are checked.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("New job", posted.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("Java Developer at Acme", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(RecruitmentActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
