/*
 * Tests the lesson list for one topic. The topic's lessons are fetched by id, shown with their
 * descriptions, and the thumbnail starts the video player with that lesson's link. A refresh
 * replaces the rows and hides the progress whenever it ends. topic and lessons are static helpers
 * that build the opening intent and the server's JSON.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LessonActivityTest extends ServerTest {

    /**
     * Every lesson test opens topic 7, "Loops".
     */
    static Intent topic(Class<?> screen) {
        return new Intent(context(), screen).putExtra(context().getString(R.string.topic_id), 7)
                .putExtra(context().getString(R.string.topic_name), "Loops");
    }

    static String lessons(String... names) {
        StringBuilder json = new StringBuilder("{\"videos\":[");
        for (int i = 0; i < names.length; i++)
            json.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"videoName\":\"").append(names[i])
                    .append("\",\"videoDesc\":\"About ").append(names[i]).append("\",\"videoLink\":\"https://videos.example/")
                    .append(names[i]).append("\"}");
        return json.append("]}").toString();
    }

    @Test
    public void topicLessonsListedAndThumbnailPlaysIt() throws Exception {
        // onCreate and onResume each ask for the lessons.
        reply(lessons("For", "While"));
        // Both replies are the same, so whichever lands last leaves the same two rows.
        reply(lessons("For", "While"));
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class, topic(LessonActivity.class)).setup().get();
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().endsWith("/api/service/lesson/getLessonByTopic"));
        // The topic id goes out as the string "7".
        assertEquals("{\"request\":\"7\"}", request.getBody().readUtf8());
        settle(2);
        assertEquals("Loops", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerViewLesson);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("About While", ((TextView) row(list, 1).findViewById(R.id.textViewVideoDescription)).getText().toString());
        // Row 1 is "While", so the player must receive While's link.
        row(list, 1).findViewById(R.id.imageViewVideoThumbnail).performClick();
        Intent next = nextStarted();
        assertEquals(MyVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://videos.example/While", next.getStringExtra(context().getString(R.string.video_link)));
    }

    @Test
    public void pullToRefreshReplacesTheRows() throws Exception {
        reply(lessons("For", "While"));
        reply(lessons("For", "While"));
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class, topic(LessonActivity.class)).setup().get();
        settle(2);
        // A third reply with a single lesson is queued for the refresh.
        reply(lessons("Do"));
        activity.onRefresh();
        settle(3);
        // The two requests made while opening are skipped; the third one is the refresh's.
        takeRequest();
        takeRequest();
        assertEquals("{\"request\":\"7\"}", takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerViewLesson);
        // The refresh replaces the list rather than adding to it: two rows become one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Do", ((TextView) row(list, 0).findViewById(R.id.textViewVideoName)).getText().toString());
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarLesson);
        }, list);
    }
}
