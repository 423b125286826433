/*
 * Reads the toolbar's visibility at call time, not at construction, and returns it boxed as an
 * Integer such as View.VISIBLE or View.GONE.
 */
package app.activity.rx;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

import rx.functions.Func0;

public final class ToolbarVisibilityGetter implements Func0 {

    public final BaseNavigationDrawerActivity activity;

    public ToolbarVisibilityGetter(BaseNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return activity.getToolbar().getVisibility();
    }
}
