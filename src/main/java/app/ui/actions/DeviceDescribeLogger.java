/*
 * Writes each device describe response string to Timber at debug level. Debug priority keeps these
 * lines out of RollbarLogTree, which forwards only ERROR.
 */
package app.ui.actions;

import rx.functions.Action1;
import timber.log.Timber;

public final class DeviceDescribeLogger implements Action1<String> {
    public static final DeviceDescribeLogger INSTANCE = new DeviceDescribeLogger();

    @Override public void call(String resp) {
        Timber.d("Device describe response: %s", new Object[]{resp});
    }
}
