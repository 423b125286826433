/*
 * Routes CHAT_BLOCK actions to BlockProfileCall, which uses the RPC API held here. Because of
 * switchMap, a new CHAT_BLOCK action unsubscribes from the previous one's stream, so only the
 * latest block request's results reach the store.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class ChatBlockEpic implements GlobalAppEpic {
    public final RpcApi rpcApi;

    @Override
    public Observable run(Observable actions, Store store) {
        // Each CHAT_BLOCK action selected by its type starts one request
        // through BlockProfileCall.
        return actions.filter(Epics.ofType("CHAT_BLOCK"))
                .switchMap(new BlockProfileCall(this.rpcApi));
    }

    public ChatBlockEpic(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
