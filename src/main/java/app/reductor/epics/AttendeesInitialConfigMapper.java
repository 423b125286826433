/*
 * Requests the initial attendees configuration with the sorting held in the attendees slice of
 * AppStageState. The reply goes through AttendeesUpdatedMapper and a failure through
 * AttendeesReloadErrorMapper.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import rx.functions.Func1;

public final class AttendeesInitialConfigMapper implements Func1 {

    public final Cursor cursor;
    public final RpcApi api;

    public AttendeesInitialConfigMapper(Cursor cursor, RpcApi api) {
        this.cursor = cursor;
        this.api = api;
    }

    @Override
    public final Object call(Object o) {

        // The cursor is read at call time, so each trigger uses the sorting current then, not the
        // one current when the mapper was built.
        return api.attendeesInitialConfig(AttendeeFetchConfig.fetch(
                        ((AppStageState) cursor.getState()).attendees().sorting()))
                .map(AttendeesUpdatedMapper.INSTANCE)
                .toObservable()
                .onErrorResumeNext(AttendeesReloadErrorMapper.INSTANCE);
    }
}
