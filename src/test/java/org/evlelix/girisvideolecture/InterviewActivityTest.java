/*
 * Tests the interview path. Opening the second subject's topic from the interview hub starts
 * InterviewActivity. Given a topic id and name, that screen asks for the topic's questions, lists
 * each one with its number and answer, titles the bar with the topic name, and hides its progress
 * whenever a refresh ends.
 */
package org.evlelix.girisvideolecture;

import static org.evlelix.girisvideolecture.ExamSubjectActivityTest.openSecondTabsTopic;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InterviewActivityTest extends ServerTest {

    @Test
    public void secondSubjectsTopicOpensItsInterviewQuestions() throws Exception {
        Intent next = openSecondTabsTopic(this, InterviewQuestionActivity.class, R.id.tabsInterview, R.id.recyclerViewInterviewTopic);
        assertEquals(InterviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void topicsQuestionsListedWithTheirAnswers() throws Exception {
        // The reply is set up before the activity is built because creating it sends the request.
        reply("{\"interviews\":[{\"id\":4,\"question\":\"What does a LEFT JOIN keep?\",\"answer\":\"Every row of the left table.\"}]}");
        Intent intent = new Intent(context(), InterviewActivity.class)
                .putExtra(context().getString(R.string.topic_id), 3)
                .putExtra(context().getString(R.string.topic_name), "Joins");
        InterviewActivity activity = Robolectric.buildActivity(InterviewActivity.class, intent).setup().get();
        // The topic id extra is sent as the string "3" inside a request object.
        assertEquals("{\"request\":\"3\"}", takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerViewInterview);
        // The title is built from the question's id, 4, not from its position in the list.
        waitFor(() -> "Question No : 4".equals(text(list, 0, R.id.textViewInterviewTitle)));
        assertEquals("What does a LEFT JOIN keep?", text(list, 0, R.id.textViewInterviewQuestion));
        assertEquals("Answer : Every row of the left table.", text(list, 0, R.id.textViewInterviewAnswer));
        assertEquals("Joins", activity.getSupportActionBar().getTitle());
        // Each refresh is repeated for every way a load can end, and the list is passed along with
        // the progress view.
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarInterview);
        }, list);
    }
}
