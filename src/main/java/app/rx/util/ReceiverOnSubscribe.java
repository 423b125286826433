/*
 * Observable source that, on each subscription, registers a fresh local broadcast receiver for the
 * filter and emits every matching Intent. Unsubscribing unregisters that receiver, and the stream
 * never completes on its own.
 */
package app.rx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public final class ReceiverOnSubscribe implements Observable.OnSubscribe<Intent> {
    public final Context context;
    public final IntentFilter filter;

    public ReceiverOnSubscribe(Context context, IntentFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver receiver = new SubscriberBroadcastReceiver(subscriber);

        // The unregister action is attached before the receiver is registered, so it is already in
        // place for any later unsubscribe.
        Action0 cancelAction = new UnregisterReceiverAction(manager, receiver);
        subscriber.add(BooleanSubscription.create(cancelAction));

        manager.registerReceiver(receiver, filter);
    }
}
