/*
 * Tracks which BO rights the local user holds and relays each change to registered BOListener
 * objects. The constructor registers uiListener with the BOController singleton. When a right is
 * granted, uiListener wraps the given native handle, stores the wrapper in the matching public
 * field and passes it to every listener. When a right is lost, it sets the field to null and tells
 * the listeners. Every callback except the empty onBOMeetingAdded returns without effect unless
 * MeetingStateUtil.isSdkReady(). The query methods read BOController state or the stored attendee
 * wrapper.
 */
package app.meeting.impl;

import com.zipow.videobox.confapp.bo.BOController;

import java.util.Objects;

import app.meeting.core.util.MeetingStateUtil;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.InMeetingBOController;

public class BOControllerImpl implements InMeetingBOController {
    /**
     * Each of these five fields holds the wrapper for one right. It is built from the handle
     * passed to the matching "has rights" callback and reset to null by the matching "lost rights"
     * callback.
     */
    public IBOCreator creator;
    public IBOData dataHelper;
    public IBOAdmin admin;
    public IBOAssistant assistant;
    public IBOAttendee attendee;
    /**
     * Entries must be BOListener objects, because uiListener casts each one to that type when
     * notifying.
     */
    public ListenerList listeners = new ListenerList();
    /**
     * Receives BOController UI events; it is created as a field initializer so the constructor can
     * register it.
     */
    public BOController.IBOUIListener uiListener = new BOController.IBOUIListener() {
        public void onHasCreatorRightsNotification(long handle) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            // The field is replaced before the loop so every listener gets the same new object; a
            // repeated grant simply overwrites the old wrapper.
            BOControllerImpl.this.creator = new CreatorRights(handle);
            // Listeners are notified in the order of the array taken from listeners.b(); if that
            // array is empty, nobody is told.
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onHasCreatorRightsNotification(BOControllerImpl.this.creator);
            }
        }

        public void onLostCreatorRightsNotification() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.creator) {
                CreatorRights creatorRights = (CreatorRights)BOControllerImpl.this.creator;
            }

            // The field is cleared before listeners run, so any listener that reads creator
            // already sees null.
            BOControllerImpl.this.creator = null;
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onLostCreatorRightsNotification();
            }

        }

        public void onUnAssignedUserUpdated() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.dataHelper) {
                Objects.requireNonNull((DataHelper)BOControllerImpl.this.dataHelper);
            }
        }

        public void onBOMeetingAdded(String meetingId) {
        }

        public void onBOInfoUpdated(String meetingId) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.dataHelper) {
                Objects.requireNonNull((DataHelper)BOControllerImpl.this.dataHelper);
            }
        }

        // Removes the entry for meetingId from the data helper's meetingMap when both exist; no
        // listener is notified.
        public void onBOMeetingRemoved(String meetingId) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.dataHelper) {
                DataHelper data = (DataHelper)BOControllerImpl.this.dataHelper;
                if (data.meetingMap != null) {
                    BOMeetingItem removed = data.meetingMap.remove(meetingId);
                }
            }

        }

        public void onHasDataHelperRightsNotification(long handle) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            // As with creator, the new wrapper is stored before notifying, so listeners and the
            // field hold the same object.
            BOControllerImpl.this.dataHelper = new DataHelper(handle);
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onHasDataHelperRightsNotification(BOControllerImpl.this.dataHelper);
            }

        }

        public void onLostDataHelperRightsNotification() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.dataHelper) {
                DataHelper data = (DataHelper)BOControllerImpl.this.dataHelper;
            }

            BOControllerImpl.this.dataHelper = null;
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onLostDataHelperRightsNotification();
            }

        }

        public void onHasAdminRightsNotification(long handle) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            BOControllerImpl.this.admin = new AdminRights(handle);
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onHasAdminRightsNotification(BOControllerImpl.this.admin);
            }

        }

        public void onLostAdminRightsNotification() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.admin) {
                AdminRights adminRights = (AdminRights)BOControllerImpl.this.admin;
            }

            BOControllerImpl.this.admin = null;
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onLostAdminRightsNotification();
            }

        }

        public void onHasAssistantRightsNotification(long handle) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            BOControllerImpl.this.assistant = new AssistantRights(handle);
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onHasAssistantRightsNotification(BOControllerImpl.this.assistant);
            }

        }

        public void onLostAssistantRightsNotification() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.assistant) {
                AssistantRights assistantRights = (AssistantRights)BOControllerImpl.this.assistant;
            }

            BOControllerImpl.this.assistant = null;
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onLostAssistantRightsNotification();
            }

        }

        public void onHasAttendeeRightsNotification(long handle) {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            BOControllerImpl.this.attendee = new AttendeeRights(handle);
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onHasAttendeeRightsNotification(BOControllerImpl.this.attendee);
            }

        }

        // Unlike the other lost-rights handlers, this one sets the attendee wrapper's nativeHandle
        // to 0 before dropping it, so any code still holding that object sees a zero handle.
        public void onLostAttendeeRightsNotification() {
            if (!MeetingStateUtil.isSdkReady()) {
                return;
            }
            if (null != BOControllerImpl.this.attendee) {
                ((AttendeeRights)BOControllerImpl.this.attendee).nativeHandle = 0L;
            }

            BOControllerImpl.this.attendee = null;
            IListener[] allListeners = BOControllerImpl.this.listeners.b();
            IListener[] listenerArray = allListeners;
            int count = allListeners.length;

            for(int i = 0; i < count; ++i) {
                IListener listener = listenerArray[i];
                ((BOListener)listener).onLostAttendeeRightsNotification();
            }

        }
    };

    /**
     * Registration happens in the constructor, so each new instance adds its own uiListener to the
     * shared BOController.
     */
    public BOControllerImpl() {
        BOController.getInstance().addListener(this.uiListener);
    }

    /**
     * Returns the latest attendee wrapper, or null if the right was never granted or has been
     * lost.
     */
    public IBOAttendee c() {
        return this.attendee;
    }

    /**
     * False whenever the SDK is not ready; otherwise BOController.isBOStarted().
     */
    public boolean a() {
        return !MeetingStateUtil.isSdkReady() ? false : BOController.getInstance().isBOStarted();
    }

    /**
     * False whenever the SDK is not ready; otherwise BOController.isInBOMeeting().
     */
    public boolean e() {
        return !MeetingStateUtil.isSdkReady() ? false : BOController.getInstance().isInBOMeeting();
    }

    /**
     * Passes listener to listeners.a(); uiListener later casts every entry to BOListener.
     */
    public void b(BOListener listener) {
        this.listeners.a(listener);
    }

    /**
     * Passes listener to listeners.c().
     */
    public void d(BOListener listener) {
        this.listeners.c(listener);
    }
}
