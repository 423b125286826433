/*
 * Turns USER_PROFILE_RELOAD actions into profile update or error actions through
 * ProfileReloadMapper. switchMap unsubscribes from an older fetch when a newer reload arrives, so
 * a slow earlier response cannot overwrite the later one in the store.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class UserProfileReloadEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        // Each USER_PROFILE_RELOAD action selected by its type triggers one
        // profile fetch through ProfileReloadMapper.
        return actions.filter(Epics.ofType("USER_PROFILE_RELOAD"))
                .switchMap(new ProfileReloadMapper(rpcApi));
    }

    public UserProfileReloadEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
