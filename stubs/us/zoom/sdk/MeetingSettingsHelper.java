/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import app.meeting.impl.IntentHandler;

public class MeetingSettingsHelper {

    private boolean customizedMeetingUI;

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    /** The notification shown while in a meeting, and what a tap on it does. */
    public void c(CustomizedNotificationData data, IntentHandler onTap) {
    }

    /** Whether the meeting is shown in the app's own screens instead of the SDK's. */
    public void d(boolean enabled) {
        customizedMeetingUI = enabled;
    }

    /** The notification channel of the meeting notification. */
    public void e(String channelId) {
    }
}
