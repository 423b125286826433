/*
 * Saves the events cache from LOCAL_EVENTS_LOADED actions, but only once they pause. In a burst,
 * only the last action before a five-second quiet gap is written, and earlier ones are dropped.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class LocalEventsLoadedEpic implements GlobalAppEpic{

    /**
     * debounce emits on the io scheduler, so the EventsCacheSaver built from this persister writes
     * on an io thread, not on the dispatching one.
     */
    public final Persister persister;

    public LocalEventsLoadedEpic(Persister persister){
        this.persister = persister;
    }


    @Override
    public final Observable run(Observable actions, Store store) {
        // EventsCacheSaver expects the value layout that LocalEventsLoadedMapper produces. The 5l
        // is in seconds.
        return actions.filter(Epics.ofType("LOCAL_EVENTS_LOADED"))
                .debounce(5l, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new EventsCacheSaver(persister))
                .switchMap(ActionNoOpMapper.INSTANCE);
    }
}
