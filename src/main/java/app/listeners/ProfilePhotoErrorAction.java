/*
 * Shared error callback that writes a debug log when the user's own profile photo cannot be shown.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class ProfilePhotoErrorAction implements Action1 {
    public static final ProfilePhotoErrorAction INSTANCE = new ProfilePhotoErrorAction();

    @Override
    public final void call(Object e) {
        Timber.d("Can't show my profile photo", new Object[]{e});
    }
}
