/*
 * Logs an emitted Throwable at debug level with a fixed message. The value must be a Throwable, or
 * the cast fails.
 */
package app.adapter.rx;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogImageLoadError implements Action1 {
    public static final LogImageLoadError INSTANCE = new LogImageLoadError();

    @Override
    public void call(Object o) { Timber.d((Throwable) o, "Can't start image loading", new Object[0]); }
}
