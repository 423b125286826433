/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox;

import android.app.Activity;

/** The SDK's screen that joins a meeting by its link. */
public class JoinByURLActivity extends Activity {
    /** Goes on with the join once the sign-in answered; the stand-in has no meeting to join. */
    public void y() {
    }
}
