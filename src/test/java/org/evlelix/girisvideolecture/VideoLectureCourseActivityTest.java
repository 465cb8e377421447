/*
 * Tests the course list screen and its navigation drawer. Course rows come from a mock reply, and
 * a click must pass the chosen Course to SubjectActivity as a serializable extra. The empty text
 * and refresh behave as on the other list screens. The drawer test checks two things: back first
 * closes an open drawer, and each drawer item starts its own screen. The closing animation is
 * stepped by hand because the test host does not draw frames.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.evlelix.girisvideolecture.model.Course;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoLectureCourseActivityTest extends ServerTest {

    @Test
    public void coursesAreListedAndOneOpensItsSubjects() throws Exception {
        // Two courses, so the second row (index 1) can be checked for Python with id 4.
        reply("{\"courses\":[{\"id\":3,\"courseName\":\"Java\"},{\"id\":4,\"courseName\":\"Python\"}]}");
        VideoLectureCourseActivity activity = Robolectric.buildActivity(VideoLectureCourseActivity.class).setup().get();
        assertTrue(takeRequest().getPath().endsWith("/api/service/course/getVideoLectureCourses"));
        RecyclerView list = activity.findViewById(R.id.recyclerViewCourse);
        // The list fills after the reply is handled, so the test polls until the adapter reports
        // both rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View second = row(list, 1);
        assertEquals("Python", ((TextView) second.findViewById(R.id.textViewCourseName)).getText().toString());
        second.performClick();
        Intent next = nextStarted();
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
        // The whole Course travels as a serializable extra under the course string key, keeping
        // both its id and its name.
        Course course = (Course) next.getSerializableExtra(context().getString(R.string.course));
        assertEquals(4, course.getId());
        assertEquals("Python", course.getCourseName());
    }

    @Test
    public void emptyListShowsItsTextAndRefreshReloads() throws Exception {
        // An empty courses array shows the empty text and hides the list.
        reply("{\"courses\":[]}");
        VideoLectureCourseActivity activity = Robolectric.buildActivity(VideoLectureCourseActivity.class).setup().get();
        settle(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyCourses).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewCourse).getVisibility());
        reply("{\"courses\":[{\"id\":3,\"courseName\":\"Java\"}]}");
        activity.onRefresh();
        settle(2);
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmptyCourses).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerViewCourse);
        assertEquals(1, list.getAdapter().getItemCount());
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarCourse);
        }, list);
    }

    @Test
    public void backClosesTheDrawerFirstAndItsItemsOpenTheHubs() throws Exception {
        reply("{\"courses\":[]}");
        VideoLectureCourseActivity activity = Robolectric.buildActivity(VideoLectureCourseActivity.class).setup().get();
        settle(1);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_video_lecture);
        // Opening without animation makes the drawer open at once, so back meets an open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open must close it and leave the activity running.
        activity.onBackPressed();
        // The host draws the closing drawer frame by frame; here its frames are run by hand.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        NavigationView nav = activity.findViewById(R.id.nav_view_video_lecture);
        // Items and screens are paired by index: the item at position i must start the screen at
        // the same position.
        int[] items = {R.id.nav_v_exam_test, R.id.nav_v_practice_test, R.id.nav_v_assignment,
                R.id.nav_v_interview_question, R.id.nav_v_logout};
        Class<?>[] hubs = {OnGoingTestActivity.class, ExamSubjectActivity.class, AssignmentSubjectActivity.class,
                InterviewQuestionActivity.class, HomeActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's selection handler as a tap would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(hubs[i].getName(), nextStarted().getComponent().getClassName());
        }
        // With the drawer closed, back now finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
