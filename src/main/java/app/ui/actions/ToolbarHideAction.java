/*
 * Sets the GuideActivity toolbar's visibility from the hide_toolbar int in the arguments bundle,
 * reading it when the action runs. When the key is missing, the default View.VISIBLE keeps the
 * toolbar shown.
 */
package app.ui.actions;

import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;

import rx.functions.Action0;

public final class ToolbarHideAction implements Action0 {
    public final GuideActivity activity;
    public final Bundle args;

    public ToolbarHideAction(GuideActivity activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override public void call() {
        GuideActivity a = this.activity;
        Bundle b = this.args;
        a.getToolbar().setVisibility(b.getInt("hide_toolbar", View.VISIBLE));
    }
}
