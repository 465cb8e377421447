/*
 * Shows a dialog that the user cannot cancel, with two buttons, and uses the dialog's texts to
 * choose what happens next. The positive button acts only when its label equals the ok string. It
 * then compares the positive message and the dialog message with string resources, in order, to
 * close the screen, open another activity or just hide the dialog. The negative button always
 * shows its message as a toast and closes the screen.
 */
package org.evlelix.girisvideolecture.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import org.evlelix.girisvideolecture.ContactUsActivity;
import org.evlelix.girisvideolecture.LoginActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.ViewMockWiseResultActivity;

public class Message {
    /**
     * This must be an Activity, because both button handlers cast it to call finish().
     */
    Context context;

    public Message(Context context) {
        this.context = context;
    }

    /*This method is used display message according to user's action.*/
    public void showAlert(final String title, final String message, final String textPositiveButton, final String textNegativeButton, final String messagePositiveButton, final String messageNegativeButton) {
        //Creating an alert_dialog_box dialog
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        //This code is used for displaying fields to user.
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Back presses and taps outside the dialog cannot dismiss it, so the user has to choose a
        // button.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, textPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With any other positive label, clicking only dismisses the dialog, which buttons
                // do by default.
                if (textPositiveButton.equals(context.getString(R.string.ok))) {
                    //After a successful job application or profile update the current page is closed.
                    if (messagePositiveButton.equals(context.getString(R.string.applied_for_job_successfully))
                            || messagePositiveButton.equals(context.getString(R.string.profile_updated_successfully))) {
                        ((Activity) context).finish();
                    }
                    //for navigating user back to LoginActivity on a login error
                    else if (message.equals(context.getString(R.string.login_error_message))) {
                        // Opens login and then finishes the current screen, so the user cannot go
                        // back to it.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else if (message.equals(context.getString(R.string.only_for_tech_hub_students))) {
                        Intent intent = new Intent(context, ContactUsActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                    //job related information only hides the dialog and keeps the current page open.
                    else if (message.equals(context.getString(R.string.not_allowed_for_your_batch))
                            || message.equals(context.getString(R.string.you_are_not_eligible_for_job))
                            || message.equals(context.getString(R.string.applied_for_job_successfully))
                            || message.equals(context.getString(R.string.applied_for_job_fail))
                            || message.equals(context.getString(R.string.you_have_already_applied_for_job))) {
                        // Branch order matters: a successful-application positive message is
                        // caught by the first branch and finishes the screen before this check is
                        // reached. The current screen stays open here.
                        alertDialog.hide();
                    } else if (message.equals(context.getString(R.string.test_submitted))) {
                        // After a submitted test, the user is sent to the result screen and this
                        // one is closed.
                        Intent intent = new Intent(context, ViewMockWiseResultActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, textNegativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs whatever the negative label is.
                Toast.makeText(context, messageNegativeButton, Toast.LENGTH_LONG).show();
                ((Activity) context).finish();
            }
        });
        //Show alert_dialog_box
        alertDialog.show();
    }
}
