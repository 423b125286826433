package app.tornezo.epics;

import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.Single;
import rx.functions.Func1;

import s.y.a.f4;

public final class PersonalizedEventsFetchMapper implements Func1 {

    public final RpcApi api;

    public PersonalizedEventsFetchMapper(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Object call(Object o) {
        // The input is ignored. Each call issues eventsPersonalized, and LocalEventsLoadedMapper
        // turns a successful response into dataLoaded.
        final Single single = api.eventsPersonalized()
                .h(LocalEventsLoadedMapper.INSTANCE);
        // a failed fetch is turned into the load-failed action
        final f4 withFailureAction = new f4<>(single.a_4, EventsLoadFailedMapper.INSTANCE);
        return new Single<>(withFailureAction).p();
    }
}
