/*
 * Keeps the session id in the Persister and gets a new one when none is stored. Without a stored
 * device id it registers the device and stores both ids; otherwise it restores a session for that
 * device. In both cases the request carries the access hash from the access state. emitSessionId
 * makes overlapping requests share one lookup through a cached Single held in a caller-supplied
 * reference, and a single lock guards that reference and every write of the session id.
 */
package com.brivivel.android.app.providers.retroapi.management;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.model.DeviceSessionIdsResponse;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.rpc.RpcRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.session.access.SessionIdExtractor;
import app.session.access.SingleEmitterCallback;

@AppScope
public class SessionManager {

    private final RpcApiClient rpcApiClient;
    private final RpcHeaders defaultHeaders;
    private final Persister persister;
    private final Object sessionIdSyncObj = new Object();

    public SessionManager(@ForApplication Persister persister, RpcApiClient rpcApiClient,
                          RpcHeaders defaultHeaders) {
        this.persister = persister;
        this.rpcApiClient = rpcApiClient;
        this.defaultHeaders = defaultHeaders;
    }

    /**
     * Deferred, so the stored id is read when a subscriber arrives, not when the Single is built.
     */
    private Single<String> getLastSession(final Callable<AccessSettings.State> accessStateCallable) {
        Supplier<SingleSource<String>> deferredSingle = () -> obtainSession(accessStateCallable);
        return Single.defer(deferredSingle);
    }

    private Single<DeviceSessionIdsResponse> registerWithSession(final String accessHash) {
        RpcRequest request = new RpcRequest("device.registerWithSession", Arrays.asList(new Object[]{"android", "v2.13.2.2", "1"}));
        // Only the access hash is set here, since no device id exists yet.
        RpcHeaders headers = defaultHeaders.toBuilder().access(accessHash).build();
        return rpcApiClient.call(request, DeviceSessionIdsResponse.class, headers);
    }

    private Single<String> restoreSession(final String accessHash, String deviceId) {
        RpcRequest request = new RpcRequest("device.restoreSession");
        RpcHeaders headers = defaultHeaders.toBuilder()
                .access(accessHash)
                .device(deviceId)
                .build();
        return rpcApiClient.call(request, String.class, headers);
    }

    public void clearSessionId() {
        updateSessionId(null);
    }

    public void updateSessionId(String sessionId) {
        synchronized (sessionIdSyncObj) {
            persister.save(StorageKeys.SESSION_ID, sessionId);
        }
    }

    public void emitSessionId(AtomicReference<Single<String>> reference,
            final Callable<AccessSettings.State> accessStateCallable,
            SingleEmitter<String> emitter) {
        Single<String> sessionIdSingle;
        synchronized (sessionIdSyncObj) {
            sessionIdSingle = reference.get();
            if (sessionIdSingle == null) {
                // shared, cached lookup; the reference is reset so the next call looks the session up again
                Action resetReference = () -> {
                    synchronized (sessionIdSyncObj) {
                        reference.set(null);
                    }
                };
                // doFinally sits before cache, so it runs once, when the shared lookup ends or is
                // disposed. For example, if two requests arrive while a lookup runs, the second
                // finds this Single in the reference and joins it, so only one registration or
                // restore call is made. A later request finds the reference null and calls
                // obtainSession again, which now reads the saved id.
                sessionIdSingle =
                        getLastSession(accessStateCallable).doFinally(resetReference)
                                .cache();
                reference.set(sessionIdSingle);
            }
            // Subscribing inside the lock can run obtainSession, its success action and the reset
            // on this thread. Those take the same lock again, which Java monitors allow because
            // they are reentrant.
            sessionIdSingle.subscribe(new SingleEmitterCallback(this, emitter));
        }
    }

    public SingleSource<String> obtainSession(Callable<AccessSettings.State> accessStateCallable) throws Exception {
        String sessionId = persister.load(StorageKeys.SESSION_ID);
        if (sessionId != null) {
            return Single.just(sessionId);
        } else {
            AccessSettings.State state = accessStateCallable.call();
            String deviceId = persister.load(StorageKeys.DEVICE_ID);
            if (deviceId == null) {
                return registerWithSession(state.accessHash())
                        .doOnSuccess((deviceSession) -> {
                            // The device id is saved along with the session id, so a lookup after
                            // the session id is cleared takes the restore branch.
                            persister.save(StorageKeys.DEVICE_ID, deviceSession.device);
                            updateSessionId(deviceSession.session);
                        })
                        .map(SessionIdExtractor.INSTANCE);

            } else {
                // Restoring yields the id itself, so it is saved unchanged, while the registration
                // response goes through SessionIdExtractor to become a String.
                return restoreSession(state.accessHash(), deviceId)
                        .doOnSuccess(this::updateSessionId);
            }
        }
    }

}
