/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import android.util.Log;

/**
 * A log of the SDK, written to the Android log. j is the renamed warn(scope, message).
 */
public interface ILog {

    default void j(String scope, String message) {
        Log.w("LiveSwitch", "[" + scope + "] " + message);
    }
}
