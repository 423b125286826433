package app.rx.util;

import okhttp3.Call;
import okhttp3.Response;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Each subscription enqueues a fresh copy of the Call, since OkHttp allows a Call to be enqueued only once.
 */
public final class EnqueueCallOnSubscribe implements Single.OnSubscribe<Response> {

    public final Call client;

    public EnqueueCallOnSubscribe(Call client) {
        this.client = client;
    }

    @Override
    public void call(SingleSubscriber<? super Response> singleSubscriber) {
        // Returns at once; the request runs on OkHttp's dispatcher threads.
        client.clone().enqueue(new SingleOkHttpCallback(singleSubscriber));
    }
}
