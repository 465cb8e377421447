/*
 * WorkManager job that the messaging service enqueues as a one-time request when a message carries
 * a data payload. It only logs and then reports success.
 */
package org.evlelix.girisvideolecture.firebase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background work scheduled when a data message arrives.
 */
public class MyWorker extends Worker {

    private static final String TAG = "MyWorker";

    public MyWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Success marks the work finished, so WorkManager does not retry it.
        return Result.success();
    }
}
