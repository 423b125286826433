package com.brivivel.android.app.providers.retroapi.management;

import com.brivivel.android.app.providers.retroapi.management.session.SessionUpdater;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.rpc.RpcRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.processors.PublishProcessor;

import java.lang.reflect.Type;

import app.session.access.PublishErrorConsumer;

/**
 * Покрывает все нюансы работы с базовыми параметрами request-ов: добавление access token, device id, session id
 */
public class RequestManager {

    private final RpcHeaders defaultHeaders;
    private final PublishProcessor<Throwable> errors;
    private final RpcApiClient rpcClient;
    private final AccessManager accessManager;

    public RequestManager(AccessManager accessManager, RpcHeaders defaultHeaders, RpcApiClient rpcClient) {
        this.accessManager = accessManager;
        this.defaultHeaders = defaultHeaders;
        this.rpcClient = rpcClient;
        // Hot processor with no replay: subscribers to errors() only see failures that happen
        // after they subscribe.
        this.errors = PublishProcessor.create();
    }

    private <T> io.reactivex.rxjava3.core.Single<T> rpcCall(RpcRequest rpcRequest, RpcHeaders headers, Type type) {
        // Every failed call is published to errors() and still reaches the caller as an error, but for
        // the account's own calls: their screens tell the user (a wrong current password is "Permission denied").
        PublishErrorConsumer consumer = new PublishErrorConsumer(errors);
        io.reactivex.rxjava3.core.Single<T> call = rpcClient.<T>call(rpcRequest, type, headers);
        return rpcRequest.method.startsWith("account.") ? call : call.doOnError(consumer);
    }

    /**
     * A shared stream of failures from both registered and unregistered requests.
     */
    public Observable<Throwable> errors() {
        return errors.toObservable();
    }

    public RpcHeaders.Builder headersBuilder() {
        return defaultHeaders.toBuilder();
    }

    /**
     * идентификация происходит по session id
     */
    public <T> rx.Single<T> registeredRequest(final RpcRequest request, final SessionUpdater updater, RpcHeaders headers, final Type type) {
        // The callable receives the headers AccessManager builds from the session and access
        // state, not the raw headers argument.
        final io.reactivex.rxjava3.functions.Function<RpcHeaders, io.reactivex.rxjava3.core.Single<T>> callable = (sessionHeaders) -> rpcCall(request, sessionHeaders, type);
        // Converted to an RxJava 1 Single for callers still on that API.
        return RxJavaInterop.toV1Single(accessManager.withSession(headers, updater, callable));
    }

    /**
     * идентификация по device id и access token
     */
    public <T> rx.Single<T> unregisteredRequest(final RpcRequest request, final SessionUpdater updater, RpcHeaders headers, final Type type) {
        final io.reactivex.rxjava3.functions.Function<RpcHeaders, io.reactivex.rxjava3.core.Single<T>> callable = (accessHeaders) -> rpcCall(request, accessHeaders, type);
        return RxJavaInterop.toV1Single(accessManager.noSession(headers, updater, callable));
    }

}
