/*
 * Reacts to attendee-reload actions by loading the available attendee filters from the RPC API.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class AttendeesReloadEpic2 implements AppStageEpic {
    public final RpcApi rpcApi;

    public AttendeesReloadEpic2(final RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public Observable run(
            final Observable actionObservable,
            final Cursor cursor
    ) {
        // switchMap drops an in-flight filters request when a newer reload arrives, so only the
        // latest reload yields a filters-loaded action.
        return actionObservable.filter(Epics.ofType("ATTENDEES_RELOAD"))
                .switchMap(new AttendeeFiltersLoader(rpcApi));
    }
}
