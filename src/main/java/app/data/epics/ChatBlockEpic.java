package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Store;

import rx.Observable;

import app.util.MiscHelpers;

public final class ChatBlockEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        // Each CHAT_BLOCK action selected by MiscHelpers.observableWithE starts one request
        // through BlockProfileCall.
        return MiscHelpers.observableWithE("CHAT_BLOCK", actions)
                .j0(new BlockProfileCall(this.rpcApi));
    }

    public ChatBlockEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
