/*
 * Checks that the assignment screen, opened with a topic extra, posts that topic's id and lists
 * the server's assignments numbered from one. It also checks that the topic name and the count
 * each get a leading space and that the action bar takes the topic name. Every failing refresh
 * must end with its progress hidden and the list emptied.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.evlelix.girisvideolecture.model.Topic;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SMAssignmentActivityTest extends ServerTest {

    @Test
    public void topicsAssignmentsNumberedWithTopicNameAndCount() throws Exception {
        reply("{\"smAssignments\":[{\"assignmentTitle\":\"Swap two numbers\",\"assignmentQuestion\":\"Without a third variable.\"},"
                + "{\"assignmentTitle\":\"Area of a circle\",\"assignmentQuestion\":\"Read a radius.\"}]}");
        Intent intent = new Intent(context(), SMAssignmentActivity.class).putExtra(context().getString(R.string.topic), new Topic(1, "OOP"));
        SMAssignmentActivity activity = Robolectric.buildActivity(SMAssignmentActivity.class, intent).setup().get();
        // The body carries the topic's id as a string, so Topic(1, "OOP") gives "1".
        assertEquals("{\"request\":\"1\"}", takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerViewSMAssignment);
        // Waits on the second row because the reply lands on the main looper later; a row's number
        // is its position plus one, so row 1 reads "2.".
        waitFor(() -> "2. Area of a circle".equals(text(list, 1, R.id.textViewSMAssignmentTitle)));
        assertEquals("1. Swap two numbers", text(list, 0, R.id.textViewSMAssignmentTitle));
        assertEquals("Read a radius.", text(list, 1, R.id.textViewAssignmentQuestion));
        assertEquals(" OOP", ((TextView) activity.findViewById(R.id.textViewVLTopicNameForAssignment)).getText().toString());
        assertEquals(" 2", ((TextView) activity.findViewById(R.id.textViewVLNoOfAssignmentsForTopic)).getText().toString());
        assertEquals("OOP", activity.getSupportActionBar().getTitle());
        // Each load goes through onRefresh and hands back the progress view; passing the list also
        // checks that the server error leaves no row 0.
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarSMAssignment);
        }, list);
    }
}
