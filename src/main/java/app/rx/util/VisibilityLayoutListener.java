/*
 * On each global layout callback, emits the view's current visibility (View.VISIBLE, INVISIBLE or
 * GONE) to the subscriber, even when it has not changed.
 */
package app.rx.util;

import android.view.View;
import android.view.ViewTreeObserver;

import rx.Subscriber;

public final class VisibilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Subscriber subscriber;
    public final View view;

    public VisibilityLayoutListener(Subscriber subscriber, View view) {
        this.subscriber = subscriber;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        subscriber.onNext(view.getVisibility());
    }
}
