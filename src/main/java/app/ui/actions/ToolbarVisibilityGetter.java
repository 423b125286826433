/*
 * Reads the GuideActivity toolbar's current visibility each time it is called, returning the View
 * visibility constant boxed as an Integer.
 */
package app.ui.actions;

import com.brivivel.android.app.activities.GuideActivity;

import rx.functions.Func0;

public final class ToolbarVisibilityGetter implements Func0<Integer> {

    public final GuideActivity activity;

    public ToolbarVisibilityGetter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override public Integer call() {
        return this.activity.getToolbar().getVisibility();
    }
}
