/*
 * Runs a personalized events fetch through PersonalizedEventsFetchMapper for each
 * LOCAL_EVENTS_LOAD action, yielding a dataLoaded or dataLoadFailed action. A newer load action
 * cancels a fetch still in flight.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class LocalEventsLoadEpic implements GlobalAppEpic {

    public final RpcApi api;

    public LocalEventsLoadEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("LOCAL_EVENTS_LOAD"))
                .switchMap(new PersonalizedEventsFetchMapper(api));
    }
}
