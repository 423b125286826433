/*
 * Timber tree that forwards ERROR-priority log calls to Rollbar, together with the log message and
 * the application's app properties. Throwables that checkNetworkException flags for the
 * application are skipped. Calls at other priorities, and calls made before Rollbar is
 * initialized, are dropped.
 */
package app.crashreport;

import android.util.Log;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.rollbar.android.Rollbar;
import com.rollbar.api.payload.data.Level;

import java.util.Map;

import timber.log.Timber;

public class RollbarLogTree extends Timber.Tree {
    public final BaseBrivivelApplication application;
    public RollbarLogTree(BaseBrivivelApplication application) {
        this.application = application;
    }

    @Override
    public void log(final int priority, String tag, String message, Throwable t) {
        // errors are sent to Rollbar once it has been initialized
        if (priority == Log.ERROR
            && !BaseBrivivelApplication.checkNetworkException(application, t)
            && Rollbar.isInit()) {
            Rollbar rollbar;
            if (Rollbar.isInit()) {
                rollbar = Rollbar.instance();
            } else {
                Log.w("Rollbar", "Attempt to access Rollbar.instance() before initialization.");
                rollbar = null;
            }
            // Properties are gathered on each call. The Timber message is sent alongside throwable
            // t, which Timber leaves null for message-only calls.
            Map<String, Object> properties = application.getAppProperties();
            rollbar.log(t, properties, message, Level.ERROR);
        }
    }
}
