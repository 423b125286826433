/*
 * Removes pending posts of the runnable from the view's queue; it has no effect once the runnable
 * has already run.
 */
package app.post.create;

import android.view.View;

import rx.functions.Action0;

public final class RemoveCallbackAction implements Action0 {
    public final View view;
    public final Runnable runnable;

    public RemoveCallbackAction(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override // rx.functions.Action0
    public void call() {
        this.view.removeCallbacks(this.runnable);
    }
}
