/*
 * Hands each received Intent to the subscriber as an item and ignores the context; it never ends
 * the stream itself.
 */
package app.rx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rx.Subscriber;

public final class SubscriberBroadcastReceiver extends BroadcastReceiver {
    public final Subscriber subscriber;

    public SubscriberBroadcastReceiver(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        subscriber.onNext(intent);
    }
}
