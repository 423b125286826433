/*
 * Persists notification data to storage when called with a state change. It reads the current
 * notifications part straight from the store, gathers the list, cursor, next-page flag, unread
 * count and read mark, and saves them together as one notifications cache under the notifications
 * key.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Store;

import rx.functions.Action1;

public final class NotificationsCacheSaver implements Action1<Notifications.State> {
    public final Store store;
    public final Persister persister;

    public NotificationsCacheSaver(final Store store,
                                   final Persister persister) {
        this.store = store;
        this.persister = persister;
    }

    /**
     * The emitted state argument is ignored. Every field is read from store.getState() at call time
     * instead, so the saved snapshot may differ from the value that triggered this call.
     */
    @Override
    public void call(final Notifications.State state) {
        // The cast requires the store state to be a GlobalAppState, or it throws.
        final Notifications.State actualState = ((GlobalAppState) store.getState())
                .notifications();

        final List<Notification> notifications = actualState.notifications();
        final String cursor = actualState.cursor();
        final boolean hasNext = actualState.hasNext();
        final int unread = actualState.unread();
        final String readMark = actualState.readMark();

        // The persistent list is turned into a plain list with asList, and values are passed as
        // list, unread, cursor, hasNext, readMark, an order that differs from the order they are
        // read above.
        final Notifications.Cache cache = Notifications.Cache.create(
                notifications.asList(), unread, cursor, hasNext, readMark
        );

        persister.save(StorageKeys.NOTIFICATIONS, cache);
    }
}
