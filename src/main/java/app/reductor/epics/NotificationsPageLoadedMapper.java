/*
 * Builds a Notifications loaded action from a single page response, copying its items into a dexx
 * indexed list and passing the next page cursor and hasNext flag.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.model.ScrollableListResponse;

import com.github.andrewoma.dexx.collection.IndexedLists;

import rx.functions.Func1;

public final class NotificationsPageLoadedMapper implements Func1 {

    public static final NotificationsPageLoadedMapper INSTANCE = new NotificationsPageLoadedMapper();

    @Override
    public final Object call(Object o) {
        final ScrollableListResponse response =
                (ScrollableListResponse) o;
        // Nothing is appended here, so the list holds only this response's items.
        return Notifications.actions.loaded(
                IndexedLists.copyOf(response.items()),
                response.nextPageCursor(),
                response.hasNext()
        );
    }
}
