/*
 * Stage epic that answers each ATTENDEES_RELOAD action with the observable that
 * AttendeesInitialConfigMapper builds from the stage cursor and the API. A newer reload makes
 * switchMap drop the work of an earlier one.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class AttendeesReloadEpic implements AppStageEpic {

    public final RpcApi api;

    @Override
    public Observable run(Observable actions, Cursor globalCursor) {
        return actions.filter(Epics.ofType("ATTENDEES_RELOAD"))
                .switchMap(new AttendeesInitialConfigMapper(globalCursor, api));
    }

    public AttendeesReloadEpic(RpcApi api) {
        this.api = api;
    }
}
