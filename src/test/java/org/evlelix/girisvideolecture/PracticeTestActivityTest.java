/*
 * Opens the practice-test list for a topic given by id and name. It checks that the topic id is
 * posted as a string request and that the name becomes the action bar title. It then starts the
 * listed test's questions in practice mode and runs refresh to check the progress overlay.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.evlelix.girisvideolecture.model.Test;
import org.robolectric.Robolectric;

public class PracticeTestActivityTest extends ServerTest {

    /**
     * Written out in full because the imported model class Test hides the JUnit annotation's
     * simple name.
     */
    @org.junit.Test
    public void topicsTestsListedAndOneOpensPracticeQuestions() throws Exception {
        reply("{\"tests\":[{\"id\":7,\"testName\":\"Set 1\",\"marks\":10}]}");
        Intent intent = new Intent(context(), PracticeTestActivity.class)
                .putExtra(context().getString(R.string.topic_id), 3)
                .putExtra(context().getString(R.string.topic_name), "Joins");
        PracticeTestActivity activity = Robolectric.buildActivity(PracticeTestActivity.class, intent).setup().get();
        // The integer extra 3 goes out as the string "3".
        assertEquals("{\"request\":\"3\"}", takeRequest().getBody().readUtf8());
        assertEquals("Joins", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerViewPracticeTest);
        waitFor(() -> "Practice Set : Set 1".equals(text(list, 0, R.id.textViewPracticeTestName)));
        row(list, 0).findViewById(R.id.buttonStartPracticeTest).performClick();
        Intent next = nextStarted();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("practice", next.getStringExtra("for"));
        // The started intent carries the whole test object for id 7, not just its id.
        assertEquals(7, ((Test) next.getSerializableExtra("test")).getId());
        everyEndHidesTheProgress(() -> {
            activity.onRefresh();
            return activity.findViewById(R.id.linearLayoutProgressBarPracticeTest);
        }, list);
    }
}
