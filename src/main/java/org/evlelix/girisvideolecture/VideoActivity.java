/*
 * Plays one YouTube video in a chromeless player with its own play/pause button, elapsed-time
 * label and seek bar. onCreate takes the video ID from the link passed in the intent and asks the
 * server for an API key. Only a successful reply reaches initializePlayer, whose outcome arrives
 * in onInitializationSuccess or onInitializationFailure. Once a player exists, the listeners keep
 * the label and seek bar in step through a Handler runnable that reposts itself while the video
 * plays. Dragging the seek bar moves the player to the chosen position, and the activity finishes
 * when the video ends.
 */
package org.evlelix.girisvideolecture;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Locale;

import org.evlelix.girisvideolecture.helper.Constants;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code for the recovery dialog; onActivityResult retries initialization only when this
     * code comes back.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private View mPlayButtonLayout;
    /**
     * Null until onInitializationSuccess, and displayCurrentTime returns early while it is null.
     */
    private YouTubePlayer mPlayer;
    private TextView mPlayTimeTextView;
    private Handler mHandler = null;
    private SeekBar mSeekBar;
    private ImageButton imageButtonPlayVideo;

    private String videoId;
    private String videoLink;
    private String videoApiKey;

    private RetrofitHelper retrofitHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        retrofitHelper = new RetrofitHelper();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The link is stored in the extras under the key given by the video_link string
            // resource.
            videoLink = bundle.getString(getString(R.string.video_link));
        }

        int indexOfId;

        if (videoLink != null) {
            // The ID is everything after the first '='. For "…watch?v=abc123", indexOf finds the
            // '=' and adding one starts the substring at "abc123". With no '=', indexOf returns
            // -1, so the start is 0 and the whole link becomes the ID.
            indexOfId = videoLink.indexOf('=') + 1;
            videoId = videoLink.substring(indexOfId);
        }

        // Player initialization is chained from this request's response. Without a key (an empty
        // reply, a failure or no connection), initializePlayer is never reached.
        getVideoApiKey();

        mPlayButtonLayout = findViewById(R.id.video_control);
        mPlayTimeTextView = findViewById(R.id.textViewDuration);

        mSeekBar = findViewById(R.id.video_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        imageButtonPlayVideo = findViewById(R.id.imageButtonPlayVideo);

        // The no-argument Handler binds to the main thread's looper here, so the posted runnable
        // updates views on that thread.
        mHandler = new Handler();
    }

    private void getVideoApiKey() {
        Call<Response> call = retrofitHelper.getNetworkApi().getVideoApiKey();
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response apiKeys = response.body();
                    if (apiKeys != null) {
                        videoApiKey = apiKeys.getResponse();
                        // The reply becomes the key by being reversed and given a fixed prefix: a
                        // reply of "cba" yields the prefix followed by "abc".
                        StringBuilder sb = new StringBuilder(videoApiKey);
                        videoApiKey = sb.reverse().toString();
                        String encryptedString = "YOUR_API_KEY_PREFIX";
                        videoApiKey = encryptedString + videoApiKey;
                        initializePlayer();
                    } else {
                        // A null body leaves the player uninitialized, and the toast shows the
                        // HTTP status message.
                        Toast.makeText(getApplicationContext(), String.format(getString(R.string.error_player), response.message()), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), String.format(getString(R.string.error_player), t.getMessage()), Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Log.e("Error : ", String.valueOf(t.getMessage()));
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {
            // The runnable re-posts itself every 100 ms to keep the label and seek bar current.
            // removeCallbacks in onPaused, onStopped and onDestroy drops all pending posts of it.
            mHandler.postDelayed(runnable, 100);
            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onStopped() {
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
            // After a seek the runnable is posted again so the label and seek bar catch up with
            // the new position.
            mHandler.postDelayed(runnable, 100);
        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {
            // The control bar stays hidden until playback starts. Its seek bar is scaled here to
            // the video length in whole seconds, the same unit that displayCurrentTime and
            // onStopTrackingTouch use.
            mPlayButtonLayout.setVisibility(View.VISIBLE);
            int videoLengthInSeconds = mPlayer.getDurationMillis() / Constants.MILLIS_CONVERTER;
            mSeekBar.setProgress(0);
            mSeekBar.setMax(videoLengthInSeconds);
            displayCurrentTime();
            // The click listener is attached only here, so the play button does nothing before the
            // first video start. Each tap reads the player's current state, toggles it and swaps
            // the icon to show the action the next tap will take.
            imageButtonPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            imageButtonPlayVideo.setImageResource(R.drawable.ic_circle_play);
                            mPlayer.pause();
                        } else {
                            imageButtonPlayVideo.setImageResource(R.drawable.ic_circle_pause);
                            mPlayer.play();
                        }
                    }
                }
            });
        }

        @Override
        public void onVideoEnded() {
            finish();
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    };

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in seconds. A progress of 90 seeks to 90,000 ms.
            int seconds = seekBar.getProgress();
            mPlayer.seekToMillis(seconds * Constants.MILLIS_CONVERTER);
            mSeekBar.setProgress(seconds);
        }
    };

    private final Runnable runnable = new Runnable() {

        public void run() {
            displayCurrentTime();
            // The runnable reposts itself rather than a new instance, so one removeCallbacks call
            // can cancel it.
            mHandler.postDelayed(this, 100);
        }

    };

    @Override
    protected void onDestroy() {
        // Pending posts are dropped before destruction, so run does not touch the player or the
        // views of a destroyed activity.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // In both branches the activity then opens the YouTube Play Store URL from resources, even
        // when a recovery dialog is shown.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.error_player), result.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_play_store_url)));
        startActivity(i);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null) return;
        // Forces landscape, and on KitKat and later hides the navigation bar in sticky immersive
        // mode; the version check guards those flags.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        mPlayer = player;
        displayCurrentTime();
        // The video is loaded only for a fresh player, so a
        // restored player keeps its position.
        if (!wasRestored) {
            mPlayer.loadVideo(videoId);
        }
        // CHROMELESS removes YouTube's own controls, leaving the custom button and seek bar, which
        // the listeners registered next keep in step.
        mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        mPlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        mPlayer.setPlaybackEventListener(mPlaybackEventListener);
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayer.Provider) findViewById(R.id.youTubePlayerViewVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Any result from the recovery dialog, including a cancel, triggers another
            // initialization with the stored key.
            initializePlayer();
        }
    }

    private void initializePlayer() {
        // Both branches call initialize on the same player view, passing the key and this activity
        // as the listener.
        if (getYouTubePlayerProvider() == null) {
            //noinspection ConstantConditions
            ((YouTubePlayerView) findViewById(R.id.youTubePlayerViewVideo)).initialize(videoApiKey, this);
        } else {
            getYouTubePlayerProvider().initialize(videoApiKey, this);
        }
    }

    private void displayCurrentTime() {
        if (mPlayer == null) {
            return;
        }
        // The label shows current position and total length as two minutes:seconds values joined
        // by a slash, and the seek bar gets the position in whole seconds.
        String formattedTime = formatTime(mPlayer.getCurrentTimeMillis()) + "/" + formatTime(mPlayer.getDurationMillis());
        mPlayTimeTextView.setText(formattedTime);
        int currentTimeInSeconds = mPlayer.getCurrentTimeMillis() / Constants.MILLIS_CONVERTER;
        mSeekBar.setProgress(currentTimeInSeconds);
    }

    private String formatTime(int millis) {
        // Truncates milliseconds to whole seconds and minutes through the Constants converters.
        // Minutes are taken modulo 60, so any whole hours drop out of the text.
        int seconds = millis / Constants.MILLIS_CONVERTER;
        int minutes = seconds / Constants.SECONDS_CONVERTER;
        return String.format(Locale.getDefault(), "%02d:%02d", (minutes % 60), (seconds % Constants.SECONDS_CONVERTER));
    }
}
