/*
 * Saves each USER_PROFILE_ENABLE_SETTING action through ProfileSettingsSaveMapper. concatMap runs
 * the saves one at a time in arrival order, so no setting change is dropped or reordered, and each
 * save is followed by its reload action.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class UserProfileSettingEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("USER_PROFILE_ENABLE_SETTING"))
                .concatMap(new ProfileSettingsSaveMapper(rpcApi));
    }

    public UserProfileSettingEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
