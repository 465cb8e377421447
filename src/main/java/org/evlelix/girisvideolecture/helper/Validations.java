package org.evlelix.girisvideolecture.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;
import org.evlelix.girisvideolecture.R;

public class Validations {
    Context context;

    public Validations(Context context) {
        this.context = context;
    }

    /*For checking edittext boxes weather they are filled or not*/
    public boolean isEmpty(String str, EditText editText) {
        // Trimming makes whitespace-only input count as empty; a null str throws.
        if (TextUtils.isEmpty(str.trim())) {
            errorMessage(editText, context.getString(R.string.cannot_be_empty));
            return true;
        }
        return false;
    }

    public boolean isEmpty(EditText editText) {
        // This overload does not trim, so a field holding only spaces counts as filled.
        if (editText.getText().toString().isEmpty()) {
            errorMessage(editText, context.getString(R.string.cannot_be_empty));
            return true;
        }
        return false;
    }

    /*This method is used for counting number of letters left to be typed.*/
    public String setCharacterRemaining(Context context, int length) {

        // The subtraction runs before the concatenation. With a 2000-character budget, a length of
        // 150 gives "1850 " followed by the characters-left text.
        return 2000 - length + " " + context.getString(R.string.characters_left);
    }

    public boolean isValidMobileNo(String str, EditText editText) {
        // Empty input passes, so the number is optional here. Only lengths 1 to 9 are rejected;
        // longer input and non-digit characters are not checked.
        if (str.length() > 0 && str.length() < 10) {
            errorMessage(editText, context.getString(R.string.mobile_no_must_be_10_digits));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public boolean isValidEmail(String str, EditText editText) {
        if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            errorMessage(editText, context.getString(R.string.email_is_not_valid));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public boolean isNameWithinRange(String str, EditText editText) {
        //returns true if name is at least 6 letters.
        if (str.trim().length() >= Constants.MIN_NAME_LIMIT) {
            return true;
        }
        errorMessage(editText, context.getString(R.string.should_contain_at_least) + " " + Constants.MIN_NAME_LIMIT + " " + context.getString(R.string.characters));
        return false;
    }

    public boolean isWithinRange(String str, EditText editText) {
        //returns true if text is at least 20 letters.
        if (str.trim().length() >= Constants.MIN_COMMENT_LIMIT) {
            return true;
        }
        errorMessage(editText, context.getString(R.string.should_contain_at_least) + " " + Constants.MIN_COMMENT_LIMIT + " " + context.getString(R.string.characters));
        return false;
    }

    private void errorMessage(EditText editText, String msg) {
        editText.setError(msg);
        editText.requestFocus();
    }

    /**
     * Returns true when the value is invalid. "na" in any case is accepted. 100 itself is valid,
     * negatives pass, and "100.5" is rejected. Float.parseFloat also accepts forms like "1e2",
     * which is 100.
     */
    public boolean isInValidPercentage(EditText editText) {
        if (editText.getText().toString().equalsIgnoreCase(context.getString(R.string.na))) {//If value is na we return false
            return false;
        } else if (StringUtils.countMatches(editText.getText().toString(), ".") <= 1) {//at most one dot, otherwise it is invalid
            try {
                float marks = Float.parseFloat(editText.getText().toString().trim());//parse string to float
                if (marks <= 100) {//up to 100 is valid
                    return false;
                } else {//anything else is invalid
                    errorMessage(editText, context.getString(R.string.percentage_should_be_less_than_100));
                    return true;
                }
            } catch (NumberFormatException e) {//if string contains characters rather than na,we get NumberFormatException
                errorMessage(editText, context.getString(R.string.percentage_value_or_na));
                return true;
            }
        } else {
            errorMessage(editText, context.getString(R.string.percentage_should_not_contain_more_than_one_dot));
            return true;
        }
    }
}
