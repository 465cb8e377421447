/*
 * Exercises the subject screen against a dispatcher that answers by the last path segment and the
 * digits in the body. The course's subjects become tabs, the selected subject's topics fill a
 * spinner, and the chosen topic's videos fill a numbered lesson list. Each request is logged in
 * asked as "path id" so that tests can wait for a given load. The tests cover the chain on open,
 * switching topic and tab, play opening the player with the video link, and failed loads hiding
 * their progress.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.model.Course;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SubjectActivityTest extends ServerTest {

    /** The paths asked, each with the id it carried, in order. */
    private final List<String> asked = new ArrayList<>();

    /** Course 5 has subjects 11 and 12; subject 11 has topics 21 and 22, subject 12 none; each topic one video. */
    @Before
    public void answerByRequest() {
        // The dispatcher runs on the server's thread, so asked is locked here and in
        // asked(String).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Keeps the last segment only, so ".../getSubjectWiseTopics" becomes
                // "getSubjectWiseTopics".
                String path = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
                // Reads a clone so the recorded body stays unread, then keeps only digits, so
                // {"request":"11"} becomes "11".
                String id = request.getBody().clone().readUtf8().replaceAll("\\D", "");
                synchronized (asked) {
                    asked.add(path + " " + id);
                }
                // Any other path, or a course other than 5, gets an empty object.
                String body = "{}";
                if (path.equals("getCourseWiseSubjects") && id.equals("5"))
                    body = "{\"subjects\":[{\"id\":11,\"subjectName\":\"Core\"},{\"id\":12,\"subjectName\":\"Web\"}]}";
                else if (path.equals("getSubjectWiseTopics"))
                    body = id.equals("11") ? "{\"topics\":[{\"id\":21,\"topicName\":\"Classes\"},"
                            + "{\"id\":22,\"topicName\":\"Streams\"}]}" : "{\"topics\":[]}";
                else if (path.equals("getTopicWiseVideos"))
                    body = "{\"videos\":[{\"id\":1,\"videoName\":\"Intro " + id + "\",\"videoDesc\":\"d\","
                            + "\"videoLink\":\"https://videos.example/" + id + ".mp4\"},"
                            + "{\"id\":2,\"videoName\":\"More\",\"videoDesc\":\"d\",\"videoLink\":\"x\"}]}";
                // Topic 21 gives "Intro 21" linked to .../21.mp4; the second video is always
                // "More".
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    /**
     * Reads the log under the same lock the dispatcher writes under.
     */
    private boolean asked(String pathAndId) {
        synchronized (asked) {
            return asked.contains(pathAndId);
        }
    }

    /**
     * Topic 21's video request arrives only after subjects and then subject 11's topics have
     * loaded; settle(3) then lets its reply's callback run.
     */
    private SubjectActivity open() throws Exception {
        Intent intent = new Intent(context(), SubjectActivity.class)
                .putExtra(context().getString(R.string.course), new Course(5, "Java"));
        SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        waitFor(() -> asked("getTopicWiseVideos 21"));
        settle(3);
        return activity;
    }

    @Test
    public void everyFailedSubjectOrTopicLoadHidesItsProgress() throws Exception {
        SubjectActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabsSubject);
        // Held in an array so the lambda can flip it; each load selects the other tab, 1, 0, 1, so
        // each one starts a new topic load.
        int[] tab = {0};
        everyEndHidesTheProgress(() -> {
            tabs.getTabAt(tab[0] = 1 - tab[0]).select();
            return activity.findViewById(R.id.linearLayoutProgressBarVideoLesson);
        }, null);
        // Rebuilding with the same intent restarts the subject load itself.
        everyEndHidesTheProgress(() -> Robolectric.buildActivity(SubjectActivity.class, activity.getIntent()).setup().get()
                .findViewById(R.id.linearLayoutProgressBarSubject), null);
    }

    /**
     * Expects the row to exist; a missing row throws.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.textViewVideoLessonTitle)).getText().toString();
    }

    @Test
    public void subjectsTopicsAndNumberedLessonsAndPlayOpensThePlayer() throws Exception {
        SubjectActivity activity = open();
        assertEquals("Java", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabsSubject);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Web", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinnerTopics)).getCount());
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideoLesson);
        // Lessons are numbered from one in list order.
        assertEquals("1. Intro 21", title(list, 0));
        assertEquals("2. More", title(list, 1));
        // Play on row 0 must start the player with that video's link.
        row(list, 0).findViewById(R.id.textViewPlayVideoLesson).performClick();
        Intent next = nextStarted();
        assertEquals(MyVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://videos.example/21.mp4", next.getStringExtra(context().getString(R.string.video_link)));
    }

    @Test
    public void chosenTopicAndTabLoadTheirOwnListsAndNoTopicsEmptiesTheLessons() throws Exception {
        SubjectActivity activity = open();
        Spinner spinner = activity.findViewById(R.id.spinnerTopics);
        spinner.setSelection(1);
        waitFor(() -> asked("getTopicWiseVideos 22"));
        // settle(0) passes the count at once and then pumps the looper so the videos' callback
        // runs.
        settle(0);
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideoLesson);
        assertEquals("1. Intro 22", title(list, 0));

        TabLayout tabs = activity.findViewById(R.id.tabsSubject);
        // Subject 12 has no topics, so the spinner and the lesson list end empty and the empty
        // text shows.
        tabs.getTabAt(1).select();
        waitFor(() -> asked("getSubjectWiseTopics 12"));
        settle(0);
        assertEquals(0, spinner.getCount());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyVideoLessons).getVisibility());
    }
}
