/*
 * Subscribes to RxUtils' keyboard visibility stream for the activity's decor view, moves each
 * value to the main thread and turns true or false into the shown or hidden callback. At most one
 * subscription is held at a time.
 */
package com.brivivel.android.app.widget.search;

import android.app.Activity;

import com.brivivel.android.app.utils.rx.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Tells a listener when the soft keyboard shows or hides over an activity, from
 * {@link #startWatching} until {@link #stopWatching}.
 */
public class SoftKeyboardWatchdog {

    public interface SoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private Subscription subscription;

    public void startWatching(Activity activity, SoftKeyboardListener listener) {
        // Starting again drops the earlier subscription first, so two listeners never run at once.
        stopWatching();
        subscription = RxUtils.keyboardVisibilityObservable(activity.getWindow().getDecorView())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shown -> {
                    if (shown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                });
    }

    public void stopWatching() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulled so that a repeated stopWatching does nothing.
            subscription = null;
        }
    }
}
