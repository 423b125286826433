/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import app.meeting.impl.BOListener;

/** The SDK's breakout-room listener, as the SDK's own controller (BOControllerImpl) takes it. */
public interface InMeetingBOControllerListener extends BOListener {
    default void onLostAdminRightsNotification() {
    }
}
