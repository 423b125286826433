/*
 * Sends one profile setting to the RPC API, a String from the action's first value and a Boolean
 * from its second, and then emits a reload action. onErrorComplete ignores request errors, so the
 * reload follows whether or not the save succeeded.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;
import rx.Observable;

public final class ProfileSettingsSaveMapper implements Func1 {
    public final RpcApi rpcApi;

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        return rpcApi.profileSettings((String) action.values[0], (Boolean) action.values[1]).onErrorComplete().andThen(Observable.just(UserProfile.actionsCreator.reload()));
    }

    public ProfileSettingsSaveMapper(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
