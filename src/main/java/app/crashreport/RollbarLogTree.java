package app.crashreport;

import android.util.Log;

import com.brivivel.android.app.BaseBrivivelApplication;

import java.util.Map;

/**
 * Log tree that forwards only error-priority calls to Rollbar, with the app properties and log
 * message attached.
 */
public class RollbarLogTree extends t.a.a.b {
    public final BaseBrivivelApplication application;
    public RollbarLogTree(BaseBrivivelApplication application) {
        this.application = application;
    }

    @Override
    public void f(final int priority, String tag, String message, Throwable t) {
        final BaseBrivivelApplication a = this.application;
        // errors are sent to Rollbar once it has been initialized
        if (priority == Log.ERROR
            && !BaseBrivivelApplication.checkNetworkException(a, t)
            && h.n.a.a.a()) {
            h.n.a.a rollbar;
            if (h.n.a.a.a()) {
                rollbar = h.n.a.a.d;
            } else {
                Log.w("Rollbar", "Attempt to access Rollbar.instance() before initialization.");
                rollbar = null;
            }
            Map<String, Object> properties = a.getAppProperties();
            rollbar.a.a(t, properties, message, h.n.b.b.b.c.ERROR, false);
        }
    }
}
