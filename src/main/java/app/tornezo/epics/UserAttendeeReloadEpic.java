package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Cursor;

import com.yheriatovych.tornezo.observable.Epics;

import rx.Observable;

/**
 * For each user attendee reload action, fetches the attendee with the session stored at that time and api.
 */
public final class UserAttendeeReloadEpic implements AppStageEpic {

    public final RpcApi api;
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Cursor cursor) {
        return actions.filter(Epics.ofType("USER_ATTENDEE_RELOAD"))
                .switchMap(action -> (Observable) new AttendeeMeFetchMapper(persister.load(StorageKeys.SESSION_ID), api).call(action));
    }

    public UserAttendeeReloadEpic(Persister persister, RpcApi api) {
        this.persister = persister;
        this.api = api;
    }
}
