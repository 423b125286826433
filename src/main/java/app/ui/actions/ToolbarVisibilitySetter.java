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
        GuideActivity a = this.activity;
        boolean p = this.visible;
        // Inverted flag: true hides the toolbar with GONE, and false shows it.
        a.getToolbar().setVisibility(p ? View.GONE: View.VISIBLE);
    }
}
