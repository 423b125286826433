/*
 * Writes a device describe error to Timber at debug level. The throwable is formatted into the
 * message through %s rather than passed as Timber's throwable argument, so no stack trace is
 * logged.
 */
package app.ui.actions;

import rx.functions.Action1;
import timber.log.Timber;

public final class DeviceDescribeErrorLogger implements Action1<Throwable> {
    public static final DeviceDescribeErrorLogger INSTANCE = new DeviceDescribeErrorLogger();

    @Override public void call(Throwable error) {
        Timber.d("Device describe error: %s", new Object[]{error});
    }
}
