/*
 * Starts the given activity class from the stored context. NEW_TASK lets this work from a context
 * that is not an Activity.
 */
package org.evlelix.girisvideolecture.helper;

import android.content.Context;
import android.content.Intent;

public class NavigateHelper {
    Context context;

    public NavigateHelper(Context context) {
        this.context = context;
    }

    public void navigateTo(Class<?> classReference) {
        Intent intent = new Intent(context, classReference);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
