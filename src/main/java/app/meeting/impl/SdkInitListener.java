/*
 * Listener callbacks for SDK initialization results, with their error codes, and auth identity
 * expiry.
 */
package app.meeting.impl;

import us.zoom.androidlib.util.IListener;

public interface SdkInitListener extends IListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
    void onZoomAuthIdentityExpired();
}
