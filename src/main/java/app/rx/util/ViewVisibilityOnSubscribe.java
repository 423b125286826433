/*
 * Emits the view's visibility after every global layout pass, even when it is unchanged, through a
 * listener that is added per subscription and removed on unsubscribe.
 */
package app.rx.util;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public final class ViewVisibilityOnSubscribe implements Observable.OnSubscribe<Integer> {
    public final View view;

    public ViewVisibilityOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        VisibilityLayoutListener layoutListener = new VisibilityLayoutListener(subscriber, view);
        Action0 removeLayoutListenerAction = new RemoveLayoutListenerAction(view, layoutListener);
        // The removal action is attached before the listener is added to the observer.
        subscriber.add(BooleanSubscription.create(removeLayoutListenerAction));
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
