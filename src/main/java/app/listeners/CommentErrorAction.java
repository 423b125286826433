/*
 * Shared error callback that logs a failed comment as a warning with the throwable attached.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class CommentErrorAction implements Action1 {
    public static final CommentErrorAction INSTANCE = new CommentErrorAction();
    @Override
    public final void call(Object error) {
        Timber.w((Throwable) error, "Not commented", new Object[0]);
    }
}
