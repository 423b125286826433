package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Store;

import app.util.MiscHelpers;

import rx.Observable;

/**
 * For each NOTIFICATION_UNREAD_UPDATE action, defers to an UnreadCountLoader built once per run
 * call with this api.
 */
public final class NotificationUnreadEpic implements GlobalAppEpic{

    public final RpcApi api;

    public NotificationUnreadEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Store store) {
        return MiscHelpers.observableWithE("NOTIFICATION_UNREAD_UPDATE", actions)
                .j0(new UnreadCountLoader(api));
    }
}
