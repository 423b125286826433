/*
 * Loads the current user's profile through the RPC API, drops a null result and turns the profile
 * into an update action. Any error becomes a single error action instead of ending the stream with
 * an error, so the enclosing epic keeps running after a failed reload.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class ProfileReloadMapper implements Func1 {
    public final RpcApi rpcApi;

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        Observable profiles = rpcApi.myProfile()
                .toObservable()
                .filter(RxUtils.notNull);
        UserProfile.ActionsCreator actionsCreator = UserProfile.actionsCreator;
        return profiles
                .map((Func1<Profile, Action>) actionsCreator::update)
                .onErrorReturn(error -> actionsCreator.error((Throwable) error));
    }

    public ProfileReloadMapper(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
