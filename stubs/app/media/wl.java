/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import fm.liveswitch.IAction0;

/**
 * The SDK's thread helper (renamed): a() runs an action later on the main thread, b() sleeps.
 */
public final class wl {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private wl() {
    }

    public static void a(IAction0 action) {
        handler.post(action::invoke);
    }

    public static void b(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
