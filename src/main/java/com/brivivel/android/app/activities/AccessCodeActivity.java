package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.AccessCodeFragment;

/**
 * Asks for the app's access code (AccessCodeFragment). A valid code finishes it; opened from the
 * splash, the splash then routes on, and back pressed twice leaves the app.
 */
public class AccessCodeActivity extends SingleActivity {

    public static Intent intent(Context context, String appId, String eventId, boolean fromSplash) {
        return SingleActivity.intent(context, appId, eventId, new AccessCodeFragment(), fromSplash)
                .setClass(context, AccessCodeActivity.class);
    }

    public static Intent intent(BaseAppActivity activity, boolean fromSplash) {
        return intent(activity, activity.appId, activity.eventId, fromSplash);
    }

    public static Intent intent(BaseAppActivity activity) {
        return intent(activity, false);
    }
}
