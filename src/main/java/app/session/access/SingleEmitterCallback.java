package app.session.access;

import com.brivivel.android.app.providers.retroapi.management.SessionManager;

import io.reactivex.rxjava3.core.SingleEmitter;

public class SingleEmitterCallback implements l.b.a.b.i_2 {
    public final SingleEmitter<String> emitter;

    /**
     * The SessionManager argument is accepted but never stored.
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
        // A non-String response fails with ClassCastException instead of reaching onError.
        emitter.onSuccess((String) response);
    }

    @Override
    public void a(l.b.a.c.b disposable) {
    }
}
