package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class PostDetailsErrorLogAction implements Action1 {
    public static final PostDetailsErrorLogAction INSTANCE = new PostDetailsErrorLogAction();

    @Override
    public final void call(Object obj) {
        // The error only goes to Timber.w with the message "Not edited", and the user sees nothing.
        Timber.w((Throwable) obj, "Not edited", new Object[0]);
    }
}
