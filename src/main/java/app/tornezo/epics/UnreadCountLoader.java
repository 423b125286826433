package app.tornezo.epics;

import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Action;

import rx.Observable;
import rx.functions.Func1;

import s.y.a.f_2;

public final class UnreadCountLoader implements Func1<Action, Observable<Action>> {

    public final RpcApi api;

    public UnreadCountLoader(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable<Action> call(Action action) {
        // Fetches the unread notifications count for each action and maps it to an unread loaded
        // action.
        return api.notificationsUnreadCount()
                .h(UnreadCountMapper.INSTANCE)
                .p()
                .S(f_2.l);
    }
}
