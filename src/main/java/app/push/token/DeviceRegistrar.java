/*
 * Subscribes an FCM device token with the backend through the RPC API. It logs once when the
 * request is built and again, through RegisteredTokenLogger, when the request succeeds.
 */
package app.push.token;

import com.brivivel.android.app.providers.retroapi.RpcApi;

import timber.log.Timber;

import rx.Single;
import rx.functions.Func1;

/**
 * Registers FCM token via api
 */
public final class DeviceRegistrar implements Func1<String, Single<String>> {

    public final RpcApi api;

    public DeviceRegistrar(RpcApi api) {
        this.api = api;
    }

    @Override
    public Single<String> call(String token) {
        Timber.d("FCM Registering device token: " + token);
        return api
                .deviceSubscribe("gcm", token)
                .doOnSuccess(new RegisteredTokenLogger(token));
    }
}
