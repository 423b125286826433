/*
 * On each incoming action, fetches the attendee filters available from the RPC API and turns the
 * response into a filters-loaded attendee action.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class AttendeeFiltersLoader implements Func1<Action, Object> {
    public final RpcApi rpcApi;

    public AttendeeFiltersLoader(final RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public Object call(final Action action) {
        // The incoming action is not read; a failed request resumes with EmptySetOnErrorAlt
        // instead of passing the error downstream.
        return rpcApi.attendeeAvailableFilters()
                .toObservable()
                .map(Attendees.actions::filtersLoaded)
                .onErrorResumeNext(EmptySetOnErrorAlt.INSTANCE);
    }
}
