/*
 * Sets the toolbar to GONE or VISIBLE, using a flag fixed at construction, each time the action
 * runs.
 */
package app.activity.rx;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

import rx.functions.Action0;

public final class ToolbarVisibilitySetter implements Action0 {

    public final BaseNavigationDrawerActivity activity;
    /**
     * True hides the toolbar with GONE, which removes it from layout; false shows it.
     */
    public final boolean hidden;

    public ToolbarVisibilitySetter(BaseNavigationDrawerActivity activity, boolean hidden) {
        this.activity = activity;
        this.hidden = hidden;
    }

    @Override
    public void call() {
        activity.getToolbar().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
