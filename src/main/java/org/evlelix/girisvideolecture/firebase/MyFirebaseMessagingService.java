package org.evlelix.girisvideolecture.firebase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.RecruitmentActivity;
import org.evlelix.girisvideolecture.utils.Config;

/**
 * Stores the FCM token and turns every incoming FCM notification into a system notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("FCM_TOKEN", token);
        // apply() writes in the background, so the token may not be on
        // disk yet when this returns.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                Config.SHARED_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Config.FCM_TOKEN, token);
        editor.apply();
    }

    /**
     * This method is invoked when a new message has been sent to the user.
     * A data payload schedules background work; a notification payload is shown as a notification.
     *
     * @param message This is the {@link RemoteMessage} object instance which is
     *                containing all the information about the current message sent to the device.
     */
    @Override
    public void onMessageReceived(final RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload; only such a message is shown.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
            sendNotification(message);
        }
    }

    /**
     * Schedule a job using WorkManager.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        // Each data message enqueues a separate MyWorker run; nothing here removes duplicates.
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param message FCM message body received.
     */
    private void sendNotification(final RemoteMessage message) {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = getString(R.string.notification_channel_id);
        int importance;
        // The importance is only used for the channel, which is created only on O and above, so
        // the value from the pre-N branch is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        } else {
            importance = 0;
        }

        //Notification channel is a new requirement for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Lint can't prove that the int is one of the IMPORTANCE_ constants, hence the
            // suppression.
            @SuppressLint("WrongConstant")
            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                // Creating a channel with an existing ID keeps the importance the user already
                // has, so changing the importance here does not affect existing installs.
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // onMessageReceived calls this only for a message with a notification payload.
        String notificationTitle = Objects.requireNonNull(message.getNotification()).getTitle();
        String notificationBody = message.getNotification().getBody();
        String clickAction = message.getNotification().getClickAction();

        Intent notificationIntent;
        // The click action "jobVacancy" opens RecruitmentActivity; any other click action is used
        // as the action of an implicit intent, and none opens the app.
        if (clickAction != null && clickAction.equals("jobVacancy")) {
            notificationIntent = new Intent(getApplicationContext(), RecruitmentActivity.class);
        } else if (clickAction != null) {
            notificationIntent = new Intent(clickAction);
        } else {
            notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The broadcast uses the click action as its intent action and carries the title under the
        // extra "message".
        updateMyActivity(getApplicationContext(), notificationTitle, clickAction);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(notificationTitle);
        bigText.bigText(notificationBody);

        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(bigText)
                .setAutoCancel(true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification overwrites the target of the previous one.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);

        if (notificationManager != null) {
            // The fixed ID 1 makes each notification replace the one before it instead of
            // stacking.
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    private void updateMyActivity(Context context, String message, String intentFilterName) {
        Intent intent = new Intent(intentFilterName);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}
