/*
 * Wraps each call so it runs with the headers it needs: for calls without a session, the access
 * state read from a reductor Cursor, and for the others, that state together with a session id
 * from SessionManager. noSession and withSession pass the given function through HeadersWithAccess
 * or HeadersWithSession. After the call they hand its result to the SessionUpdater, which can
 * change the stored session id, and withSession also hands it errors.
 */
package com.brivivel.android.app.providers.retroapi.management;

import android.util.Pair;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.providers.retroapi.management.session.SessionUpdater;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.yheriatovych.reductor.Cursor;

import dagger.Lazy;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.session.access.AccessStateCallable;
import app.session.access.HeadersWithAccess;
import app.session.access.HeadersWithSession;
import app.session.access.NoopListener;

/**
 * Покрывает все нюансы работы с access token-ом, session id и применением их к request-ам.
 */
public class AccessManager {

    /**
     * fromCallable reads the cursor's state again on every subscription, not once at construction.
     */
    private final Single<AccessSettings.State> accessTokenSingle;
    private final Single<Pair<String, String>> sessionAndTokenSingle;
    private final SessionManager sessionManager;

    public AccessManager(SessionManager sessionManager, Lazy<Cursor<AccessSettings.State>> cursorLazy) {
        this.sessionManager = sessionManager;
        Callable<AccessSettings.State> accessStateCallable = new AccessStateCallable(cursorLazy);
        accessTokenSingle = Single.fromCallable(accessStateCallable);
        // There is one reference per manager, so overlapping subscriptions share SessionManager's
        // cached in-flight session lookup instead of each starting their own.
        AtomicReference<Single<String>> sessionReference = new AtomicReference<>();
        Single<String> sessionIdSingle = Single.create(
                emitter -> sessionManager.emitSessionId(sessionReference, accessStateCallable, emitter));
        // Each subscription waits for both the session id and the access state; if either fails,
        // the call function is never run.
        sessionAndTokenSingle = Single.zip(sessionIdSingle, accessTokenSingle, NoopListener.INSTANCE);
    }

    public <T> io.reactivex.rxjava3.core.Single<T> noSession(final RpcHeaders headers, final SessionUpdater updater, io.reactivex.rxjava3.functions.Function<RpcHeaders, io.reactivex.rxjava3.core.Single<T>> callable) {
        return (io.reactivex.rxjava3.core.Single<T>) accessTokenSingle
                .flatMap(new HeadersWithAccess(headers, (io.reactivex.rxjava3.functions.Function) callable))
                .doOnSuccess((object) -> updateSessionId(object, updater));
    }

    public <T> io.reactivex.rxjava3.core.Single<T> withSession(final RpcHeaders headers, final SessionUpdater updater, io.reactivex.rxjava3.functions.Function<RpcHeaders, io.reactivex.rxjava3.core.Single<T>> callable) {
        return (io.reactivex.rxjava3.core.Single<T>) sessionAndTokenSingle
                .flatMap(new HeadersWithSession(headers, (io.reactivex.rxjava3.functions.Function) callable))
                .doOnSuccess((object) -> updateSessionId(object, updater))
                .doOnError((throwable) -> updateSessionId(throwable, updater));
    }

    /**
     * Only withSession calls this, on error; noSession leaves errors to the caller.
     */
    private void updateSessionId(Throwable throwable, SessionUpdater updater) {
        updater.updateSessionId(throwable, sessionManager);
    }

    private void updateSessionId(Object object, SessionUpdater updater) {
        updater.updateSessionId(object, sessionManager);
    }

}
