/*
 * Applies a toolbar visibility stored in a Bundle to the activity's toolbar each time the action
 * runs.
 */
package app.activity.rx;

import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

import rx.functions.Action0;

public final class ToolbarVisibilityFromArgs implements Action0 {

    public final BaseNavigationDrawerActivity activity;
    public final Bundle args;

    public ToolbarVisibilityFromArgs(BaseNavigationDrawerActivity activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void call() {
        // A missing hide_toolbar key falls back to VISIBLE. A stored value goes straight to
        // setVisibility, so it must be a View visibility constant such as GONE.
        activity.getToolbar().setVisibility(args.getInt("hide_toolbar", View.VISIBLE));
    }
}
