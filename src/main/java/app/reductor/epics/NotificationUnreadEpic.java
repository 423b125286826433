/*
 * Maps each NOTIFICATION_UNREAD_UPDATE action to the Observable that an UnreadCountLoader built on
 * the RpcApi returns. switchMap drops an earlier request once a newer update action arrives.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class NotificationUnreadEpic implements GlobalAppEpic{

    public final RpcApi api;

    public NotificationUnreadEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("NOTIFICATION_UNREAD_UPDATE"))
                .switchMap(new UnreadCountLoader(api));
    }
}
