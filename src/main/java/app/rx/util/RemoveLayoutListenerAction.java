/*
 * Removes the given global-layout listener from the view, which ends the layout callbacks it
 * receives.
 */
package app.rx.util;

import android.view.View;
import android.view.ViewTreeObserver;

import rx.functions.Action0;

public final class RemoveLayoutListenerAction implements Action0 {
    public final ViewTreeObserver.OnGlobalLayoutListener listener;
    public final View view;

    public RemoveLayoutListenerAction(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void call() {
        // The observer is fetched anew on each call, since a view's ViewTreeObserver can change
        // over time.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

}
