/*
 * Takes a link from the intent extras, parses it into a URI and plays it in a VideoView with a
 * MediaController for play, pause and seeking; playback starts straight away in onCreate, and the
 * window is marked secure.
 */
package org.evlelix.girisvideolecture;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose link comes in the intent under R.string.video_link.
 */
public class MyVideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_video_player);

        String videoLink = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoLink = bundle.getString(getString(R.string.video_link));
        }

        VideoView videoView = findViewById(R.id.videoViewPlayer);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view places its control bar over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoLink));
        videoView.start();
    }
}
