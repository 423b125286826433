/*
 * Loads the next notifications page and emits one loaded action whose list is the existing
 * notifications plus the new page, or a loadError action on failure.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.Single;
import rx.functions.Func1;

public final class NotificationsFetchPageMapper implements Func1 {

    public final Store store;
    public final RpcApi api;

    public NotificationsFetchPageMapper(Store store, RpcApi api) {
        this.store = store;
        this.api = api;
    }

    @Override
    public final Object call(Object o) {
        // The store is read when the mapper is called. The page cursor and the list that is
        // appended to both come from this one snapshot, so changes to the store during the request
        // are not reflected in the loaded list.
        final Notifications.State state = ((GlobalAppState)store.getState())
            .notifications();
        final Single single = api.notificationsFetchPage(state.cursor())
                .map(new NotificationsPageAppender(state));
        final Func1<Throwable, Action> errorMapper = Notifications.actions::loadError;
        // a failed fetch is turned into the load-error action
        final Single withErrorAction = single.onErrorReturn(errorMapper);
        return withErrorAction.toObservable();
    }
}
