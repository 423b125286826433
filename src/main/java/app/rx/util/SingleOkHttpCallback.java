package app.rx.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import p.e_2;

import rx.SingleSubscriber;

/**
 * Every delivery is skipped once subscriber.f.l is true.
 */
public final class SingleOkHttpCallback implements e_2 {
    public final SingleSubscriber subscriber;

    public SingleOkHttpCallback(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(Call call, Response response) {
        try {
            if (!subscriber.f.l) {
                // An exception thrown while handing the response to c is routed to a instead.
                subscriber.c(response);
            }
        } catch (Exception error) {
            if (!subscriber.f.l) {
                subscriber.a(error);
            }
        }
    }

    @Override
    public void b(Call call, IOException e) {
        if (!subscriber.f.l) {
            subscriber.a(e);
        }
    }
}
