/*
 * Context switcher that starts activities from the host activity itself, so any result for a
 * request code is delivered back to that activity.
 */
package app.navigation.switcher;

import android.content.Intent;
import android.os.Bundle;

import com.brivivel.android.app.activities.base.BaseAppActivity;

public class ActivityContextSwitcher extends BaseContextSwitcher {

    public ActivityContextSwitcher(final BaseAppActivity activity) {
        super(activity);
    }

    @Override
    public void startIntent(Integer requestCode, Intent intent, Bundle mBundle) {
        // A null request code means no result is expected, so the activity is started without one.
        if(requestCode != null) {
            activity.startActivityForResult(intent, requestCode, mBundle);
        } else {
            activity.startActivity(intent, mBundle);
        }
    }
}
