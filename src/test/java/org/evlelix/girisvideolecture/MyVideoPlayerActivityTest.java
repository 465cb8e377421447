/*
 * Checks under Robolectric that the video player screen takes the link from its launch intent,
 * hands it to its VideoView and starts playback. It does this by reading the recorded state of
 * that view's shadow after the full create, start and resume setup.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MyVideoPlayerActivityTest {

    @Test
    public void playsTheLinkItIsGiven() {
        // The extra's key is the string resource video_link, so the activity has to read its link
        // under that same resource key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoPlayerActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_link), "https://videos.example/21.mp4");
        MyVideoPlayerActivity activity = Robolectric.buildActivity(MyVideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoViewPlayer));
        assertEquals("https://videos.example/21.mp4", video.getVideoURIString());
        // START is the state the shadow records once start() is called, so this fails if the
        // activity only sets the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
