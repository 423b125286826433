/*
 * Routes CHAT_UNBLOCK actions to UnblockProfileCall, which uses the RPC API held here. switchMap
 * drops the stream of an earlier CHAT_UNBLOCK once a newer one arrives, so only the most recent
 * unblock's results are emitted.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class ChatUnblockEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        // Each CHAT_UNBLOCK action selected by its type starts one request
        // through UnblockProfileCall.
        return actions.filter(Epics.ofType("CHAT_UNBLOCK"))
                .switchMap(new UnblockProfileCall(this.rpcApi));
    }

    public ChatUnblockEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
