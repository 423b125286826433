package app.network.rpc;

import com.brivivel.android.app.rpc.RpcApiClient;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Cancellable;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Adapts one prepared call to a single-value emitter; each subscribe() call builds a fresh callback from
 * the stored client, response type, request name and headers.
 */
public final class RpcCallSubscriber implements SingleOnSubscribe {

    public final RpcApiClient client;
    public final Type responseType;
    public final String requestName;
    public final Headers headers;
    public final Call call;

    public RpcCallSubscriber(RpcApiClient client,
                             Type responseType,
                             String requestName,
                             Headers headers,
                             Call call) {
        this.client = client;
        this.responseType = responseType;
        this.requestName = requestName;
        this.headers = headers;
        this.call = call;
    }

    @Override
    public final void subscribe(final SingleEmitter emitter) {

        final RpcApiClient client = this.client;
        final Type responseType = this.responseType;
        final String requestName = this.requestName;
        final Headers headers = this.headers;
        final Call call = this.call;

        RpcResponseCallback callback = new RpcResponseCallback(client, emitter, responseType, requestName, headers);
        // Cancel the HTTP call when the subscriber disposes
        Cancellable cancellable = call::cancel;
        emitter.setCancellable(cancellable);

        // Runs last, so the cancellation hook is already on the emitter when the callback is
        // handed to the call.
        call.enqueue(callback);
    }
}
