package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.Notifications;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.tornezo.Store;

import app.state.selection.SelectionCursor;
import app.state.selection.StateSelector;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import s.c0.a;

/**
 * Watches the notifications part of the global state and hands each value to
 * NotificationsCacheSaver along with the store and persister.
 */
public final class NotificationsPollEpic implements GlobalAppEpic {

    public final Persister persister;

    public NotificationsPollEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Observable run(Observable actions, Store store) {
        final StateSelector<GlobalAppState, Notifications.State> selector = GlobalAppState::notifications;
        // The 5l is in seconds. NotificationsEmptyMapper then ignores each value and always
        // returns f_2.l.
        return RxUtils.asObservable(new SelectionCursor<>(store, selector))
                .q(5l, TimeUnit.SECONDS, a.c())
                .w(new NotificationsCacheSaver(store, persister))
                .j0(NotificationsEmptyMapper.INSTANCE);
    }
}
