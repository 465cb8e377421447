package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Points the app's own setting, Config.API_URL, at a MockWebServer on loopback, and waits on the main
 * looper for Retrofit's callbacks as the host would run them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        Config.API_URL = server.url("/api/service/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Answers the next request with a server error, which has no body. */
    protected void replyError() {
        server.enqueue(new MockResponse().setResponseCode(500));
    }

    /** Drops every connection once its request is read, so each call fails. */
    protected void dropConnections() {
        answerEvery(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
    }

    private void answerEvery(MockResponse response) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return response;
            }
        });
    }

    /** Takes the device's network away, as Config.isConnectedToInternet reads it. */
    protected static void offline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Loads three times, through server errors, a failed call and no connection: each load must
     * end with its progress view hidden, and the error must empty the list when one is given.
     * Later calls keep failing; the connection comes back.
     */
    protected void everyEndHidesTheProgress(Callable<View> load, RecyclerView list) throws Exception {
        answerEvery(new MockResponse().setResponseCode(500));
        View progress = load.call();
        waitFor(() -> progress.getVisibility() == View.GONE);
        if (list != null) assertNull(row(list, 0));
        dropConnections();
        View failed = load.call();
        waitFor(() -> failed.getVisibility() == View.GONE);
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        offline();
        assertEquals(View.GONE, load.call().getVisibility());
        shadowOf(connectivity()).setActiveNetworkInfo(online);
    }

    protected RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, or fails after twenty seconds (a loaded machine is slow). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            Thread.sleep(10);
        }
    }

    /** Waits until the server has answered n requests and their callbacks have run. */
    protected void settle(int n) throws InterruptedException {
        waitFor(() -> server.getRequestCount() >= n);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static Intent nextStarted() {
        return shadowOf((android.app.Application) context()).getNextStartedActivity();
    }

    /** Answers each request with the JSON that the function gives for it; screens may ask more than once. */
    protected static void serve(MockWebServer server, Function<RecordedRequest, String> replies) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(replies.apply(request));
            }
        });
    }

    protected static String body(RecordedRequest request) {
        return request.getBody().clone().readUtf8();
    }

    /** Lays the list out and returns the view of row i, or null when there is none. */
    protected static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(RecyclerView list, int i, int id) {
        View row = row(list, i);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static String s(int id) {
        return context().getString(id);
    }

    /** Fills the form's fields in order with the values and presses its button. */
    protected static <T extends Activity> T submit(T activity, int[] fields, int button, String... values) {
        for (int i = 0; i < values.length; i++) ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        activity.findViewById(button).performClick();
        return activity;
    }

    protected static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    protected static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
