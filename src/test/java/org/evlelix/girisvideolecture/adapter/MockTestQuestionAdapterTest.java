/*
 * Checks that a recycled question row bound to another question shows that question's text with no
 * option left checked from the previous binding.
 */
package org.evlelix.girisvideolecture.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.evlelix.girisvideolecture.model.Question;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MockTestQuestionAdapterTest {

    @Test
    public void aRowBoundToAnotherQuestionShowsItUnanswered() {
        Context context = RuntimeEnvironment.getApplication();
        MockTestQuestionAdapter adapter = new MockTestQuestionAdapter(context, Arrays.asList(
                new Question(1, "JVM?", "Visual", "Virtual", "Joint", "Variable", "2", "", 1),
                new Question(2, "Unique keys?", "List", "Queue", "Map", "Array", "3", "", 1)), null);
        // The FrameLayout only serves as the parent for inflating the row.
        MockTestQuestionAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        row.radioButtonOption2.setChecked(true);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Unique keys?", row.textViewQuestion.getText().toString());
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, row.radioGroup.getCheckedRadioButtonId());
    }
}
