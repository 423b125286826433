/*
 * Listener callbacks for BO status changes and removal by id, auth identity expiry and auth state
 * changes.
 */
package app.meeting.impl;

import us.zoom.androidlib.util.IListener;

public interface BOAuthListener extends IListener {
    void onBoStatusChanged(long boId);
    void onBoRemoved(long boId);
    void onZoomAuthIdentityExpired();
    void onAuthStateChanged();
}
