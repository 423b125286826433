/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b;

import android.app.Activity;

import com.zipow.videobox.thirdparty.AuthResult;

/** The SDK's sign-in helper. */
public final class r0 {
    private r0() {
    }

    /** Signs in with what a sign-in page handed back: the stand-in has no account service, so it ends the screen. */
    public static void z(Activity activity, AuthResult authResult) {
        activity.finish();
    }
}
