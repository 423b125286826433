package com.brivivel.android.app.ui.navigation.transition;

import android.app.Activity;
import android.view.Window;

/**
 * The window transitions that a starting activity asked for, applied by the started one.
 */
public class PendingWindowTransition {

    public final ActivityTransitionParams params;

    public PendingWindowTransition(ActivityTransitionParams params) {
        this.params = params;
    }

    /**
     * Called from onCreate. With shared elements, the enter transition waits for startPostponed.
     */
    public void apply(Activity activity) {
        final Window window = activity.getWindow();
        if (params.enterTransition != null) {
            window.setEnterTransition(params.enterTransition);
        }
        if (params.returnTransition != null) {
            window.setReturnTransition(params.returnTransition);
        }
        if (params.sharedElementEnterTransition != null) {
            window.setSharedElementEnterTransition(params.sharedElementEnterTransition);
        }
        if (!params.sharedElements.isEmpty()) {
            activity.postponeEnterTransition();
        }
    }

    /**
     * Called from onResume, once the shared views are laid out.
     */
    public void startPostponed(Activity activity) {
        if (!params.sharedElements.isEmpty()) {
            activity.startPostponedEnterTransition();
        }
    }
}
