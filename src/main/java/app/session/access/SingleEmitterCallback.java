/*
 * Bridges a single observer to a single emitter, forwarding success and error unchanged.
 */
package app.session.access;

import com.brivivel.android.app.providers.retroapi.management.SessionManager;

import io.reactivex.rxjava3.core.SingleEmitter;

public class SingleEmitterCallback implements io.reactivex.rxjava3.core.SingleObserver<Object> {
    public final SingleEmitter<String> emitter;

    /**
     * Only the emitter is kept; the session manager argument is not stored.
     */
    public SingleEmitterCallback(SessionManager source, SingleEmitter<String> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(Throwable error) {
        emitter.onError(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The result is cast to String, so a non-null value of any other type throws
        // ClassCastException here instead of reaching the emitter.
        emitter.onSuccess((String) response);
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }
}
