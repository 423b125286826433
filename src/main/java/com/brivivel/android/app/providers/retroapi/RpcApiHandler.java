/*
 * Acts as the invocation handler behind the proxy that create returns, so every call on that
 * RpcApi lands in invoke. The called method's annotations steer each step: RPC names the remote
 * method, OpensSession picks the login updater, and Unregistered picks the request kind. The
 * declared return type picks how the reply is wrapped. Both updaters are built once and shared by
 * all calls through the handler.
 */
package com.brivivel.android.app.providers.retroapi;

import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.providers.retroapi.management.session.DefaultSessionUpdater;
import com.brivivel.android.app.providers.retroapi.management.session.LoginSessionUpdater;
import com.brivivel.android.app.providers.retroapi.management.session.SessionUpdater;
import com.brivivel.android.app.rpc.RpcRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Makes the {@link RpcApi}: each call of an API method sends the JSON-RPC method of its
 * {@link RPC} annotation with the call's arguments as params (a null {@link RPCOptional} one is
 * left out), through the request manager, and reads the answer as the method's result type.
 */
public final class RpcApiHandler implements InvocationHandler {

    private final RequestManager requestManager;
    /**
     * Chosen for every RPC method not marked OpensSession.
     */
    private final SessionUpdater defaultUpdater = new DefaultSessionUpdater();
    private final SessionUpdater loginUpdater = new LoginSessionUpdater();

    private RpcApiHandler(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static RpcApi create(RequestManager requestManager) {
        return (RpcApi) Proxy.newProxyInstance(RpcApi.class.getClassLoader(), new Class<?>[]{RpcApi.class},
                new RpcApiHandler(requestManager));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        RPC rpc = method.getAnnotation(RPC.class);
        if (rpc == null) {
            // Calls without RPC run on this handler itself; these include toString, equals and
            // hashCode, which a proxy passes on.
            return method.invoke(this, args);
        }
        List<Object> params = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        // For a method with no parameters the proxy passes null args, which leaves params empty.
        for (int i = 0; args != null && i < args.length; i++) {
            // Skipping shifts later arguments left: for f(null optional, "b") the params are just
            // ["b"]. A null without RPCOptional is still sent in its place.
            if (args[i] == null && isOptional(annotations[i])) {
                continue;
            }
            params.add(args[i]);
        }
        RpcRequest request = new RpcRequest(rpc.value(), params);
        Type resultType = resultType(method);
        SessionUpdater updater = method.isAnnotationPresent(RpcApi.OpensSession.class) ? loginUpdater : defaultUpdater;
        // Headers are built afresh for each call.
        Single<Object> single = method.isAnnotationPresent(RpcApi.Unregistered.class)
                ? requestManager.unregisteredRequest(request, updater, requestManager.headersBuilder().build(), resultType)
                : requestManager.registeredRequest(request, updater, requestManager.headersBuilder().build(), resultType);
        Class<?> returnType = method.getReturnType();
        // A Completable drops the result and an Observable emits it once; any other return type
        // gets the Single itself.
        if (returnType == Completable.class) {
            return single.toCompletable();
        } else if (returnType == Observable.class) {
            return single.toObservable();
        }
        return single;
    }

    private static boolean isOptional(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RPCOptional) {
                return true;
            }
        }
        return false;
    }

    /**
     * What the answer is read as: T of Single<T> or Observable<T>; anything for a Completable.
     */
    private static Type resultType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            // Single<StreamResponse<Attendee>> gives StreamResponse<Attendee>, which keeps its own
            // type argument for reading nested values.
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        // A Completable has no type argument, so the answer is read as a plain Object.
        return Object.class;
    }
}
