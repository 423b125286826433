package app.rx.util;

import rx.Emitter;

public final class EmitterObserver implements h.s.a.g_2 {
    public final Emitter emitter;

    public EmitterObserver(Emitter emitter) {
        this.emitter = emitter;
    }

    /**
     * Each value reaches the emitter unchanged, including null.
     */
    @Override
    public final void a(Object obj) {
        emitter.onNext(obj);
    }
}
