/*
 * Sends a throwable to Rollbar at CRITICAL level together with the application's app properties.
 * It is the deferred work that CrashHandler runs on a background scheduler. Nothing is sent while
 * Rollbar is not initialized.
 */
package app.crashreport;

import android.util.Log;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.rollbar.android.Rollbar;
import com.rollbar.api.payload.data.Level;

import java.util.Map;

import rx.functions.Action0;

public final class CrashReportAction implements Action0 {
    public final BaseBrivivelApplication application;
    public final Throwable throwable;

    public CrashReportAction(BaseBrivivelApplication application, Throwable throwable) {
        this.application = application;
        this.throwable = throwable;
    }

    @Override public void call() {
        // reports the crash only once Rollbar has been initialized
        if (Rollbar.isInit()) {
            Rollbar rollbar;
            if (Rollbar.isInit()) {
                rollbar = Rollbar.instance();
            } else {
                Log.w("Rollbar", "Attempt to access Rollbar.instance() before initialization.");
                rollbar = null;
            }
            // Properties are read when the action runs, not when the crash was caught, so they
            // reflect the application state at report time.
            Map<String, Object> properties = application.getAppProperties();
            // The message argument is null here, whereas RollbarLogTree passes its log message in
            // the same position.
            rollbar.log(throwable, properties, null, Level.CRITICAL);
        }
    }
}
