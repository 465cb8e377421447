/*
 * Tests the video screen by launching it with a watch link, swapping in a recording player view,
 * and answering its key request from the mock server. NotingPlayerView stores the key passed to
 * initialize. It also wraps the ready player in a dynamic proxy that stores the id given to
 * loadVideo and then forwards the call. Each test calls open before it asserts anything: open
 * builds the activity, replaces the view, queues the key reply and waits for initialization or a
 * toast. play then moves the main looper's virtual clock forward, so the timed label redraws and
 * the end-of-video handling run.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoActivityTest extends ServerTest {

    /** The player view of the layout, noting the key it is initialized with and the id it loads. */
    static class NotingPlayerView extends YouTubePlayerView {
        /**
         * Both stay null until initialize and loadVideo run, so a test can tell whether they were
         * reached.
         */
        String key, videoId;
        /**
         * Set as soon as initialize is entered, before the outcome is known, so it is true even
         * when initialization later fails.
         */
        boolean initialized;

        NotingPlayerView(Context context) {
            super(context);
        }

        @Override
        public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
            this.key = key;
            initialized = true;
            // The caller's listener is wrapped: on success the activity receives the proxy instead
            // of the real player, and failures pass through unchanged.
            super.initialize(key, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
                    // The proxy implements only the YouTubePlayer interface and forwards each call
                    // to the real player by reflection; for loadVideo it first keeps the first
                    // argument as the video id.
                    listener.onInitializationSuccess(provider, (YouTubePlayer) Proxy.newProxyInstance(
                            YouTubePlayer.class.getClassLoader(), new Class<?>[]{YouTubePlayer.class}, (p, method, args) -> {
                                if (method.getName().equals("loadVideo")) videoId = (String) args[0];
                                return method.invoke(player, args);
                            }), restored);
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    listener.onInitializationFailure(provider, result);
                }
            });
        }
    }

    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;
    private NotingPlayerView player;

    /** Opens the screen as VideoLectureAdapter does and puts the noting view in the layout's place. */
    private void open(MockResponse keyReply) throws Exception {
        Intent intent = new Intent(context(), VideoActivity.class)
                .putExtra(context().getString(R.string.video_link), "https://www.youtube.com/watch?v=javaTypes01");
        // setup drives the activity through create, start and resume, so its layout exists before
        // the view is swapped.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        activity = controller.get();
        View view = activity.findViewById(R.id.youTubePlayerViewVideo);
        ViewGroup parent = (ViewGroup) view.getParent();
        player = new NotingPlayerView(activity);
        // The replacement reuses the old id so lookups by that id find it.
        player.setId(R.id.youTubePlayerViewVideo);
        parent.removeView(view);
        // Index 0 and the old layout params put the new view in the same slot and size as the one
        // removed.
        parent.addView(player, 0, view.getLayoutParams());
        server.enqueue(keyReply);
        // Both outcomes end the wait, because a failed key fetch shows a toast and never reaches
        // initialize.
        waitFor(() -> player.initialized || ShadowToast.getLatestToast() != null);
        // Drains tasks already posted to the main looper, so work queued by the key reply has run
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the player run; the label is redrawn every 100 ms, so half a second more clears its lag. */
    private static void play(double seconds) {
        // Virtual time only: play(65.5) idles the main looper for 65,500 ms without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.textViewDuration)).getText().toString();
    }

    @Test
    public void keyReachesThePlayerWhichPlaysTheLinkedIdToItsEndAndClosesTheScreen() throws Exception {
        open(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"response\":\"zyx987\"}"));
        assertTrue(takeRequest().getPath().endsWith("/api/service/video/getVideoApiKey"));
        // Pins the exact key string that initialize receives for this reply.
        assertEquals("YOUR_API_KEY_PREFIX789xyz", player.key);
        // The noted id matches the v parameter of the link put in the intent by open.
        assertEquals("javaTypes01", player.videoId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_control).getVisibility());
        // A maximum of 300 matches the 05:00 duration, so seek positions are whole seconds.
        assertEquals(300, ((SeekBar) activity.findViewById(R.id.video_seek_bar)).getMax());
        play(299.5);
        // At 299.5 s the label shows 04:59 and the screen is still open; two more seconds pass the
        // end and the activity finishes.
        assertEquals("04:59/05:00", label());
        assertFalse(activity.isFinishing());
        play(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playPauseSwapsTheIconAndSeekBarAndLabelRunInSeconds() throws Exception {
        open(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"response\":\"k\"}"));
        SeekBar seekBar = activity.findViewById(R.id.video_seek_bar);
        play(65.5);
        assertEquals("01:05/05:00", label());
        // After 65.5 s the label reads 01:05 and the progress is 65, so both count whole seconds.
        assertEquals(65, seekBar.getProgress());

        ImageButton button = activity.findViewById(R.id.imageButtonPlayVideo);
        // The first click pauses: the icon becomes the play drawable, and the label stays at 01:05
        // through 30 more seconds.
        button.performClick();
        assertEquals(R.drawable.ic_circle_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        play(30);
        assertEquals("01:05/05:00", label());
        button.performClick();
        assertEquals(R.drawable.ic_circle_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        seekBar.setProgress(200);
        // setProgress from code does not simulate a drag, so the stop-tracking callback is invoked
        // by hand; that is the event expected to seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Half a second covers the next 100 ms redraw, after which both the label and the bar read
        // 200 s.
        play(0.5);
        assertEquals("03:20/05:00", label());
        assertEquals(200, seekBar.getProgress());
    }

    @Test
    public void leavingWhilePlayingStopsRedrawingTheTime() throws Exception {
        open(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"response\":\"k\"}"));
        play(10.5);
        String shown = label();
        // Full teardown while playing; five more seconds later the label is unchanged, so no
        // redraw runs after destroy.
        controller.pause().stop().destroy();
        play(5);
        assertEquals(shown, label());
    }

    @Test
    public void noKeyLeavesThePlayerAndTellsAndAFailedInitializationOpensTheStorePage() throws Exception {
        // A 500 reply carries MockWebServer's default status text, Server Error, which appears in
        // the toast.
        open(new MockResponse().setResponseCode(500));
        assertFalse(player.initialized);
        assertEquals(String.format(context().getString(R.string.error_player), "Server Error"), ShadowToast.getTextOfLatestToast());
        // A failed key fetch only shows a toast and opens no other screen.
        assertEquals(null, nextStarted());
        // The failure callback is called directly; the toast uses the enum name, and a VIEW intent
        // for the store URL is started.
        activity.onInitializationFailure(player, YouTubeInitializationResult.INVALID_KEY);
        assertEquals(String.format(context().getString(R.string.error_player), "INVALID_KEY"), ShadowToast.getTextOfLatestToast());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(context().getString(R.string.youtube_play_store_url), store.getDataString());
    }
}
