package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Store;

import rx.Observable;

import app.util.MiscHelpers;

public final class UserProfileReloadEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        // Each USER_PROFILE_RELOAD action selected by MiscHelpers.observableWithE triggers one
        // profile fetch through ProfileReloadMapper.
        return MiscHelpers.observableWithE("USER_PROFILE_RELOAD", actions)
                .j0(new ProfileReloadMapper(rpcApi));
    }

    public UserProfileReloadEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
