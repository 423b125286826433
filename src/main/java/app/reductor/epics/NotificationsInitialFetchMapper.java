/*
 * Ignores its input and fetches the first notifications page. It emits a loaded action that
 * NotificationsPageLoadedMapper builds from that page alone, or a loadError action if the fetch
 * fails.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.Single;
import rx.functions.Func1;

public final class NotificationsInitialFetchMapper implements Func1 {

    public final RpcApi api;

    public NotificationsInitialFetchMapper(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Object call(Object o) {
        // No store state is read here, so the loaded list holds only this page's items.
        final Single single = api.notificationsInitialFetch()
                .map(NotificationsPageLoadedMapper.INSTANCE);
        final Func1<Throwable, Action> errorMapper = Notifications.actions::loadError;
        // a failed fetch is turned into the load-error action
        final Single withErrorAction = single.onErrorReturn(errorMapper);
        return withErrorAction.toObservable();
    }
}
