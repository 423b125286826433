/*
 * Bridges a Picasso load callback to an RxJava subscriber: a successful load becomes one null item
 * followed by completion, and a failed load becomes an error.
 */
package app.rx.functions;

import com.squareup.picasso.Callback;

import rx.Subscriber;

/**
 * Each load ends in exactly one terminal signal, sent only while subscriber.isUnsubscribed() is false.
 */
public final class SubscriberImageCallback implements Callback {
    public final Subscriber subscriber;

    public SubscriberImageCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess() {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onError(Exception e) {
        if (!subscriber.isUnsubscribed()) {
            // Picasso's exception is not passed on; the subscriber gets a new one with a fixed
            // message.
            subscriber.onError(new RuntimeException("Image load error"));
        }
    }
}
