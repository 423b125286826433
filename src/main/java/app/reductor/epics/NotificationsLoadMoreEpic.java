/*
 * Global epic that switches to the observable NotificationsFetchPageMapper builds from the store
 * and the API, once for each NOTIFICATIONS_LOAD_MORE action. A newer request makes switchMap
 * abandon the earlier one.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class NotificationsLoadMoreEpic implements GlobalAppEpic {

    public final RpcApi api;

    @Override
    public Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("NOTIFICATIONS_LOAD_MORE"))
                .switchMap(new NotificationsFetchPageMapper(store, api));
    }

    public NotificationsLoadMoreEpic(RpcApi api) {
        this.api = api;
    }
}
