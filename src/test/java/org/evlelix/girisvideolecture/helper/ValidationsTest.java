/*
 * Checks the edges of Validations' text checks and the branches of its percentage check, reading
 * the error texts from the app's string resources so the test follows any change to them.
 */
package org.evlelix.girisvideolecture.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.evlelix.girisvideolecture.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boundaries of the checks; the forms' tests show their error texts. */
@RunWith(RobolectricTestRunner.class)
public class ValidationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Validations validations = new Validations(context);

    private EditText field(String text) {
        EditText editText = new EditText(context);
        editText.setText(text);
        return editText;
    }

    @Test
    public void textCheckBoundaries() {
        // The form taking a string treats blanks as empty, while the one-argument form finds a
        // field of spaces not empty.
        assertTrue(validations.isEmpty("   ", field("")));
        assertFalse(validations.isEmpty(field("   ")));
        // Nine digits fail and ten pass.
        assertFalse(validations.isValidMobileNo("987654321", field("")));
        assertTrue(validations.isValidMobileNo("9876543210", field("")));
        // A name with outer spaces fails while a six-character name with one inner space passes.
        assertFalse(validations.isNameWithinRange(" Asha  ", field("")));
        assertTrue(validations.isNameWithinRange("Asha R", field("")));
        // 19 characters fail and 20 pass.
        assertFalse(validations.isWithinRange("nineteen characters", field("")));
        assertTrue(validations.isWithinRange("twenty characters!!!", field("")));
    }

    @Test
    public void percentageBranches() {
        // NA in either case, 100 itself and one decimal point are valid and leave no error on the
        // field.
        for (String valid : new String[]{"NA", "na", "100", "65.5"}) {
            EditText f = field(valid);
            assertFalse(valid, validations.isInValidPercentage(f));
            assertNull(valid, f.getError());
        }
        // Over 100 and more than one dot each get their own error text.
        String[][] cases = {{"100.5", context.getString(R.string.percentage_should_be_less_than_100)},
                {"6.5.1", context.getString(R.string.percentage_should_not_contain_more_than_one_dot)}};
        for (String[] c : cases) {
            EditText f = field(c[0]);
            assertTrue(validations.isInValidPercentage(f));
            assertEquals(c[1], f.getError().toString());
        }
        // Text that is neither a number nor NA gets the general value-or-NA error.
        EditText f = field("sixty");
        assertTrue(validations.isInValidPercentage(f));
        assertEquals(context.getString(R.string.percentage_value_or_na), f.getError().toString());
    }
}
