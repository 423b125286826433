package app.rx.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.SingleSubscriber;

/**
 * Every delivery is skipped once the subscriber has unsubscribed.
 */
public final class SingleOkHttpCallback implements Callback {
    public final SingleSubscriber subscriber;

    public SingleOkHttpCallback(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!subscriber.isUnsubscribed()) {
                // An exception thrown while handing the response to onSuccess is routed to onError instead.
                subscriber.onSuccess(response);
            } else {
                response.close();
            }
        } catch (Exception error) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(error);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
        }
    }
}
