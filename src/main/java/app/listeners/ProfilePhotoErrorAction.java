package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class ProfilePhotoErrorAction implements Action1 {
    public static final ProfilePhotoErrorAction INSTANCE = new ProfilePhotoErrorAction();

    @Override
    public final void call(Object e) {
        a.d.a("Can't show my profile photo", new Object[]{e});
    }
}
