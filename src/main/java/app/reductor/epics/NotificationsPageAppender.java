/*
 * Builds a Notifications loaded action from a page response, adding the page's items to the
 * notifications in the given state and passing on the next page cursor and hasNext.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.model.ScrollableListResponse;
import com.brivivel.android.app.utils.FunctionalUtils;
import com.github.andrewoma.dexx.collection.List;

import rx.functions.Func1;

public final class NotificationsPageAppender implements Func1 {

    public final Notifications.State state;

    /**
     * The state is fixed at construction, so the combined list rests on that snapshot, not on the
     * store when the response arrives.
     */
    public NotificationsPageAppender(Notifications.State state) {
        this.state = state;
    }

    @Override
    public final Object call(Object o) {
        final ScrollableListResponse response =
                (ScrollableListResponse) o;
        final List items =
                FunctionalUtils.appendAll(state.notifications(), response.items());
        return Notifications.actions.loaded(
                items,
                response.nextPageCursor(),
                response.hasNext()
        );
    }
}
