/*
 * Logs a failed details load as a Timber warning with the throwable attached, and does nothing
 * else.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class PhotoDetailsErrorLogger implements Action1<Throwable> {
    public static final PhotoDetailsErrorLogger instance = new PhotoDetailsErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        Timber.w(throwable, "Unable to load post details", new Object[0]);
    }
}
