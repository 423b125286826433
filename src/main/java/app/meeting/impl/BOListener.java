/*
 * Callbacks that BOControllerImpl fires for each of its five BO rights. A "has" call carries the
 * new rights wrapper when a right is granted, and a no-argument "lost" call follows when it is
 * taken away.
 */
package app.meeting.impl;

import us.zoom.androidlib.util.IListener;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOData;

public interface BOListener extends IListener {
    void onHasCreatorRightsNotification(IBOCreator creator);

    void onLostCreatorRightsNotification();

    void onHasDataHelperRightsNotification(IBOData dataHelper);

    void onLostDataHelperRightsNotification();

    void onHasAttendeeRightsNotification(IBOAttendee attendee);

    void onLostAttendeeRightsNotification();

    void onHasAssistantRightsNotification(IBOAssistant assistant);

    void onLostAssistantRightsNotification();

    void onHasAdminRightsNotification(IBOAdmin admin);

    void onLostAdminRightsNotification();
}
