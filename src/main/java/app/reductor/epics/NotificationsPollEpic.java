/*
 * Watches the notifications slice of the global state and saves it through NotificationsCacheSaver
 * once no new value has arrived for the debounce period. The epic itself adds no actions.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.Cursors;
import com.yheriatovych.reductor.Function;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class NotificationsPollEpic implements GlobalAppEpic {

    public final Persister persister;

    public NotificationsPollEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Observable run(Observable actions, Store store) {
        // The selector narrows the store to its notifications slice, so the saver sees only
        // Notifications.State values. Because the debounce runs on the io scheduler, the save runs
        // off the main thread and only for the last value of a burst.
        final Function<GlobalAppState, Notifications.State> selector = GlobalAppState::notifications;
        // The 5l is in seconds. NotificationsEmptyMapper then ignores each value and always
        // returns Observable.empty().
        return RxUtils.asObservable(Cursors.map(store, selector))
                .debounce(5l, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new NotificationsCacheSaver(store, persister))
                .switchMap(NotificationsEmptyMapper.INSTANCE);
    }
}
