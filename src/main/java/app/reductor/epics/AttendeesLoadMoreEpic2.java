/*
 * Turns each ATTENDEES_LOAD_MORE action into a page fetch by AttendeesFetchPageMapper, which gets
 * the state cursor and the RpcApi. switchMap cancels a fetch still in flight when another
 * load-more action arrives.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class AttendeesLoadMoreEpic2 implements AppStageEpic {

    public final RpcApi api;

    public AttendeesLoadMoreEpic2(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        return actions.filter(Epics.ofType("ATTENDEES_LOAD_MORE"))
                .switchMap(new AttendeesFetchPageMapper(stateCursor, api));
    }
}
