/*
 * Builds the notifications unreadLoaded action from the count held in an unread-count response;
 * UnreadCountLoader uses it to map the API's single result.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.model.notifications.NotificationsUnreadCount;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class UnreadCountMapper implements Func1<NotificationsUnreadCount,Action> {

    public static final UnreadCountMapper INSTANCE = new UnreadCountMapper();

    @Override
    public Action call(NotificationsUnreadCount unreadCount) {
        return Notifications.actions.unreadLoaded(unreadCount.unreadCount());
    }
}
