/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import android.util.Log;

/**
 * A log of the SDK, written to the Android log. j is the renamed warn(scope, message); the other
 * one-letter members write a message (a, c, q), a message with its exception (s) or a scoped message
 * (d, t, v) at a level no caller shows, and k() and u() tell whether such lines are written: always.
 */
public interface ILog {
    default void j(String scope, String message) {
        Log.w("LiveSwitch", "[" + scope + "] " + message);
    }

    default void a(String message) { Log.i("LiveSwitch", message); }

    default void c(String message) { Log.i("LiveSwitch", message); }

    default void q(String message) { Log.i("LiveSwitch", message); }

    default void s(String message, Exception error) { Log.i("LiveSwitch", message, error); }

    default void d(String scope, String message) { Log.i("LiveSwitch", "[" + scope + "] " + message); }

    default void t(String scope, String message) { Log.i("LiveSwitch", "[" + scope + "] " + message); }

    default void v(String scope, String message) { Log.i("LiveSwitch", "[" + scope + "] " + message); }

    default boolean k() { return true; }

    default boolean u() { return true; }
    default void e(String text) {}
    default void b(String text, Exception ex) {}
    default void o(String u, String text, Object error) {}
    default void i(String u, String text) {}
    default void o(String u, String text, Exception e) {}
    default boolean m() { return false; }
    default void l(String message, String scope) { Log.d("LiveSwitch", "[" + scope + "] " + message); }
}
