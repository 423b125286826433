/*
 * Callback that handles an Android Intent with its Context and returns a boolean.
 */
package app.meeting.impl;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    boolean handleIntent(Context context, Intent intent);
}
