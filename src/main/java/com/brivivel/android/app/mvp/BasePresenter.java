/*
 * Ties a presenter's Rx work to one attached view. Attaching creates a fresh CompositeSubscription
 * that is handed to the subclass, and detaching cancels it and drops the view.
 */
package com.brivivel.android.app.mvp;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<View> implements Presenter<View> {
    private CompositeSubscription subscription;
    private View view;

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void attachView(View view) {
        this.view = view;
        // Cancels whatever an earlier attach left, so attaching twice without detaching keeps only
        // one set of subscriptions.
        unsubscribe();
        subscription = new CompositeSubscription();
        attach(view, subscription);
    }

    @Override
    public void detachView() {
        unsubscribe();
        view = null;
    }

    public View getView() {
        return view;
    }

    /**
     * Does nothing while detached, so callbacks arriving after detachView are dropped.
     */
    public void withView(Action1<View> action) {
        final View v = getView();
        if (v != null) {
            action.call(v);
        }
    }

    public abstract void attach(View view, CompositeSubscription subscription);
}
