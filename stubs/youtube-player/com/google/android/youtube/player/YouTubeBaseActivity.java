// Stands in for the YouTube player library (not the real one); written from VideoActivity's calls only.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
