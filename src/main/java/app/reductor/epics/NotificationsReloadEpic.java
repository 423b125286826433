/*
 * Turns reload requests from the app-wide action stream into fetch streams built from the RPC API,
 * and whatever those streams emit becomes this epic's output.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class NotificationsReloadEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    public NotificationsReloadEpic(final RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    /**
     * Keyed on the NOTIFICATIONS_RELOAD action type and handed to NotificationsInitialFetchMapper.
     * The store argument is not used.
     */
    @Override
    public Observable run(
            final Observable actionObservable,
            final Store store
    ) {
        // switchMap unsubscribes from an earlier fetch once a newer reload arrives, so only the
        // latest fetch's results get emitted.
        return actionObservable.filter(Epics.ofType("NOTIFICATIONS_RELOAD"))
                .switchMap(new NotificationsInitialFetchMapper(rpcApi));
    }
}
