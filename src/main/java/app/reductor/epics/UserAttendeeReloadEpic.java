/*
 * For each user attendee reload action, builds a fetch mapper with the key read at that moment and
 * emits the actions that mapper returns.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;
import rx.functions.Func0;

/**
 * For each user attendee reload action, fetches the attendee with the session current then.
 */
public final class UserAttendeeReloadEpic implements AppStageEpic {

    public final RpcApi api;
    public final Func0<String> key;

    @Override
    public Observable run(Observable actions, Cursor cursor) {
        // switchMap drops an unfinished fetch when a newer reload arrives, and the key is read
        // again for each action.
        return actions.filter(Epics.ofType("USER_ATTENDEE_RELOAD"))
                .switchMap(action -> new AttendeeMeFetchMapper(key.call(), api).call(action));
    }

    public UserAttendeeReloadEpic(Func0<String> key, RpcApi api) {
        this.key = key;
        this.api = api;
    }
}
