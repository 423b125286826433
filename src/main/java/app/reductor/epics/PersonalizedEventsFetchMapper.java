/*
 * Ignores its input and fetches personalized events. It emits a dataLoaded action through
 * LocalEventsLoadedMapper, or the dataLoadFailed action from EventsLoadFailedMapper if the fetch
 * fails.
 */
package app.reductor.epics;

import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.Single;
import rx.functions.Func1;

public final class PersonalizedEventsFetchMapper implements Func1 {

    public final RpcApi api;

    public PersonalizedEventsFetchMapper(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Object call(Object o) {
        final Single single = api.eventsPersonalized()
                .map(LocalEventsLoadedMapper.INSTANCE);
        // a failed fetch is turned into the load-failed action
        final Single withFailureAction = single.onErrorReturn(EventsLoadFailedMapper.INSTANCE);
        // toObservable lets switchMap take the result, which emits one action and then completes.
        return withFailureAction.toObservable();
    }
}
