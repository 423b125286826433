/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.ILog;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public final class AppLog {
    public static final class Logger implements fm.liveswitch.ILog {
        public void debug(String message) {
            Log.d("LiveSwitch", message);
        }

        public void error(String message, Throwable error) {
            Log.e("LiveSwitch", message, error);
        }

        public void error(String message) {
            Log.e("LiveSwitch", message);
        }

        public void warn(String message) {
            Log.w("LiveSwitch", message);
        }

        public void warn(String message, Throwable error) {
            Log.w("LiveSwitch", message, error);
        }

        public void error(String scope, String message, Throwable error) {
            Log.e("LiveSwitch", "[" + scope + "] " + message, error);
        }

        public void info(String message) {
            Log.i("LiveSwitch", message);
        }

        public void log(String message) {
            Log.i("LiveSwitch", message);
        }
    }

    public static final Logger logger = new Logger();

    private AppLog() {
    }

    public static void d(String message) {
        logger.debug(message);
    }
}
