/*
 * Tests the lecture list for one topic, reusing the lesson and topic fixtures from
 * LessonActivityTest. The activity is launched with the topic intent, its request path and body
 * are checked, and the rows are read from the recycler. A row click must open the video screen
 * with that lecture's link. A second test covers the empty text, a refresh that brings rows, and
 * the progress bar hiding on every end of a load.
 */
package org.evlelix.girisvideolecture;

import static org.evlelix.girisvideolecture.LessonActivityTest.lessons;
import static org.evlelix.girisvideolecture.LessonActivityTest.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoLectureActivityTest extends ServerTest {

    @Test
    public void topicLecturesListedAndOneOpensTheVideoScreen() throws Exception {
        reply(lessons("Arrays", "Maps"));
        VideoLectureActivity activity = Robolectric.buildActivity(VideoLectureActivity.class, topic(VideoLectureActivity.class)).setup().get();
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/api/service/lecture/getVideoLecturesByTopic"));
        // The topic id from the fixture is sent as a string inside a JSON request field.
        assertEquals("{\"request\":\"7\"}", request.getBody().readUtf8());
        settle(1);
        // The action bar title comes from the topic fixture, not from the lecture reply.
        assertEquals("Loops", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideoLecture);
        View maps = row(list, 1);
        assertEquals("Maps", ((TextView) maps.findViewById(R.id.textViewVideoLectureName)).getText().toString());
        assertEquals("About Maps", ((TextView) maps.findViewById(R.id.textViewVideoLectureDescription)).getText().toString());
        maps.performClick();
        Intent next = nextStarted();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // The lecture's link reaches the video screen under the same extra key that
        // VideoActivityTest uses.
        assertEquals("https://videos.example/Maps", next.getStringExtra(context().getString(R.string.video_link)));
    }

    @Test
    public void emptyListShowsItsTextUntilRefreshBringsRows() throws Exception {
        reply(lessons());
        VideoLectureActivity activity = Robolectric.buildActivity(VideoLectureActivity.class, topic(VideoLectureActivity.class)).setup().get();
        settle(1);
        View empty = activity.findViewById(R.id.textViewEmptyVideoLecture);
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideoLecture);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With no rows the empty text is shown and the list is GONE.
        assertEquals(View.GONE, list.getVisibility());
        reply(lessons("Arrays"));
        // A refresh with a one-row reply swaps both visibilities back.
        activity.onRefresh();
        settle(2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Each round refreshes and hands back the progress layout for the helper to check.
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarVideoLecture);
        }, list);
    }
}
