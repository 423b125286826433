/*
 * Combines notification state with a map of per-event cleared versions into a new list. A
 * notification is dropped when its id is not beyond its event's stored version. The rest keep
 * their order, and any unseen one at or below the fixed cutoff id is replaced by a copy marked
 * seen.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.model.notifications.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

public final class NotificationSeenMerger implements Func2 {
    public final String cutoffId;

    @Override
    public final Object call(Object obj, Object mapObj) {
        Notifications.State state = (Notifications.State) obj;
        Map map = (Map) mapObj;
        List arrayList = new ArrayList();
        for (Notification notification : state.notifications()) {
            String event = notification.event();
            // Skip notifications cleared up to the stored version of their event
            if (!map.containsKey(event) || notification.getId().compareTo((String) map.get(event)) > 0) {
                // Example with cutoffId "m": an unseen notification with id "k" becomes seen, and
                // one with id "n" keeps its flag; both comparisons are lexicographic.
                if (!notification.seen() && this.cutoffId.compareTo(notification.id()) >= 0) {
                    notification = notification.withSeen(true);
                }
                arrayList.add(notification);
            }
        }
        return arrayList;
    }

    public NotificationSeenMerger(String cutoffId) {
        this.cutoffId = cutoffId;
    }
}
