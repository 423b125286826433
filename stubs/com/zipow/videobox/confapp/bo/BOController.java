/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp.bo;

import java.util.ArrayList;
import java.util.List;

/** The engine's breakout-room controller: it keeps its listeners; no breakout room ever starts. */
public class BOController {
    private static final BOController INSTANCE = new BOController();

    private final List<IBOUIListener> listeners = new ArrayList<>();

    public static BOController getInstance() {
        return INSTANCE;
    }

    public void addListener(IBOUIListener listener) {
        listeners.add(listener);
    }

    public boolean isBOStarted() {
        return false;
    }

    public boolean isInBOMeeting() {
        return false;
    }

    /** The engine's breakout-room events; a rights object wraps the native handle given. */
    public interface IBOUIListener {
        void onHasCreatorRightsNotification(long handle);
        void onLostCreatorRightsNotification();
        void onUnAssignedUserUpdated();
        void onBOMeetingAdded(String meetingId);
        void onBOInfoUpdated(String meetingId);
        void onBOMeetingRemoved(String meetingId);
        void onHasDataHelperRightsNotification(long handle);
        void onLostDataHelperRightsNotification();
        void onHasAdminRightsNotification(long handle);
        void onLostAdminRightsNotification();
        void onHasAssistantRightsNotification(long handle);
        void onLostAssistantRightsNotification();
        void onHasAttendeeRightsNotification(long handle);
        void onLostAttendeeRightsNotification();
    }
}
