/*
 * Persists the user-events set whenever it changes in the global store. It maps the store to its
 * userEvents selection, observes that, waits for five seconds of quiet on the IO scheduler, saves
 * through UserEventsSaver, and switches each value to an empty observable so the epic dispatches
 * nothing.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.github.andrewoma.dexx.collection.Set;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.Cursors;
import com.yheriatovych.reductor.Function;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class UserEventsPersistEpic implements GlobalAppEpic {
    public final Persister persister;

    public UserEventsPersistEpic(final Persister persister) {
        this.persister = persister;
    }

    @Override
    public Observable run(final Observable actions,
                          final Store store) {
        final Function<GlobalAppState, Set> selector = GlobalAppState::userEvents;
        // Saving is driven only by state changes, not by the actions stream; the debounce keeps
        // only the last value of a burst, so rapid changes cause one save.
        return RxUtils.asObservable(Cursors.map(store, selector))
                .debounce(5, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new UserEventsSaver(persister))
                .switchMap(EmptyUserEventsSelector.INSTANCE);
    }
}
