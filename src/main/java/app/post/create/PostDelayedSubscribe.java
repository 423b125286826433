/*
 * Completable source that posts the runnable to the view on each subscription. It hands the
 * subscriber a BooleanSubscription that runs RemoveCallbackAction on unsubscribe, so unsubscribing
 * before the view runs the runnable cancels it.
 */
package app.post.create;

import android.view.View;

import rx.Completable;
import rx.CompletableSubscriber;

import rx.subscriptions.BooleanSubscription;

public final class PostDelayedSubscribe implements Completable.OnSubscribe {
    public final View view;
    public final Runnable runnable;

    public PostDelayedSubscribe(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override // rx.functions.Action1
    public void call(CompletableSubscriber subscriber) {
        this.view.post(this.runnable);
        // Unsubscribing removes the pending runnable from the view
        subscriber.onSubscribe(BooleanSubscription.create(new RemoveCallbackAction(this.view, this.runnable)));
    }
}
