/*
 * Fetches the chat blacklist through FetchChatBlacklistMapper whenever a CHAT_BLACKLIST_UPDATE
 * action arrives.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class ChatBlacklistEpic implements GlobalAppEpic {
    public final RpcApi api;

    public ChatBlacklistEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // switchMap drops the stream of an earlier request when a newer update arrives, so only
        // the latest fetch can emit actions.
        return action.filter(Epics.ofType("CHAT_BLACKLIST_UPDATE"))
                .switchMap(new FetchChatBlacklistMapper(api));
    }
}
