package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class ProfileErrorAction implements Action1 {
    public static final ProfileErrorAction instance = new ProfileErrorAction();

    @Override
    public final void call(Object it) {
        a.d.j(((Throwable) it), "can not set profile", new Object[0]);
    }
}
