// Stands in for the YouTube player library (not the real one); written from VideoActivity's calls only.
// Nothing is fetched or drawn: the player below only keeps time, as a video of DURATION_MILLIS would.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public static final int DURATION_MILLIS = 5 * 60 * 1000;

    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // This stub accepts any non-empty key without checking it and calls the listener before
        // returning, while the library checks the key through the YouTube app's service.
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
            return;
        }
        boolean wasRestored = player != null;
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, wasRestored);
    }

    /**
     * Events are posted on the main looper, so listeners set right after loadVideo still hear them.
     * The position runs on SystemClock.uptimeMillis while playing; the end is posted for the moment
     * the position reaches DURATION_MILLIS.
     */
    static class Player implements YouTubePlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private PlayerStyle playerStyle = PlayerStyle.DEFAULT;
        private String videoId;
        private boolean playing;
        private int positionMillis;
        private long playingSince;

        private final Runnable ended = new Runnable() {
            @Override
            public void run() {
                positionMillis = DURATION_MILLIS;
                playing = false;
                if (playbackListener != null) playbackListener.onStopped();
                if (stateListener != null) stateListener.onVideoEnded();
            }
        };

        @Override
        public void loadVideo(final String videoId) {
            handler.removeCallbacks(ended);
            playing = false;
            positionMillis = 0;
            this.videoId = videoId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) stateListener.onLoading();
                    if (videoId == null || videoId.isEmpty()) {
                        if (stateListener != null) stateListener.onError(ErrorReason.EMPTY_VIDEO_ID);
                        return;
                    }
                    if (stateListener != null) stateListener.onLoaded(videoId);
                    play();
                    if (stateListener != null) stateListener.onVideoStarted();
                }
            });
        }

        @Override
        public void play() {
            if (playing || videoId == null || videoId.isEmpty()) return;
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(ended, DURATION_MILLIS - positionMillis);
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public void pause() {
            if (!playing) return;
            positionMillis = getCurrentTimeMillis();
            playing = false;
            handler.removeCallbacks(ended);
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = Math.max(0, Math.min(DURATION_MILLIS, millis));
            if (playing) {
                playingSince = SystemClock.uptimeMillis();
                handler.removeCallbacks(ended);
                handler.postDelayed(ended, DURATION_MILLIS - positionMillis);
            }
            if (playbackListener != null) playbackListener.onSeekTo(positionMillis);
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!playing) return positionMillis;
            return (int) Math.min(DURATION_MILLIS, positionMillis + SystemClock.uptimeMillis() - playingSince);
        }

        @Override
        public int getDurationMillis() {
            // Every video reports the same five minutes here, while the library reports the length
            // of the loaded video.
            return DURATION_MILLIS;
        }

        @Override
        public void setPlayerStyle(PlayerStyle playerStyle) {
            // The style is only stored here and changes nothing, while the library shows or hides
            // the player controls by it.
            this.playerStyle = playerStyle;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
