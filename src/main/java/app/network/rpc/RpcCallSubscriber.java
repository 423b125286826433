package app.network.rpc;

import com.brivivel.android.app.rpc.RpcApiClient;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.lang.reflect.Type;

import l.b.a.b.j_2;
import l.b.a.e.c;
import l.b.a.f.e.c.b;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Adapts one prepared call to a single-value emitter; each a() call builds a fresh callback from
 * the stored client, response type, request name and headers.
 */
public final class RpcCallSubscriber implements j_2 {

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
    public final void a(final SingleEmitter emitter) {

        final RpcApiClient client = this.client;
        final Type responseType = this.responseType;
        final String requestName = this.requestName;
        final Headers headers = this.headers;
        final Call call = this.call;

        RpcResponseCallback callback = new RpcResponseCallback(client, emitter, responseType, requestName, headers);
        // Cancel the HTTP call when the subscriber disposes
        c cancellable = call::cancel;
        ((b.a) emitter).c(cancellable);

        // Runs last, so the cancellation hook is already on the emitter when the callback is
        // handed to the call.
        call.d(callback);
    }
}
