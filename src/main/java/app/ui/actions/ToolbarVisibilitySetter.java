/*
 * Action that sets the GuideActivity toolbar's visibility from the boolean fixed at construction.
 * The change is applied when the action is invoked, not when it is created.
 */
package app.ui.actions;

import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;

import rx.functions.Action0;

public final class ToolbarVisibilitySetter implements Action0 {
    public final GuideActivity activity;
    public final boolean visible;

    public ToolbarVisibilitySetter(GuideActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override public void call() {
        this.activity.getToolbar().setVisibility(this.visible ? View.GONE: View.VISIBLE);
    }
}
