/*
 * Fetches the chat blacklist for any incoming action, ignoring the action's content. It extracts
 * the blocked ids from the response and hands them to BlacklistUpdatedMapper, which emits one
 * blacklistUpdated action. A failed request yields an empty stream rather than an error.
 */
package app.data.epics;

import com.brivivel.android.app.model.chat.ChatBlacklistResponse;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.functions.Func1;
import rx.Observable;

public final class FetchChatBlacklistMapper implements Func1 {
    public final RpcApi rpcApi;

    @Override
    public Object call(Object action) {
        return rpcApi.fetchChatBlacklist()
                .map(ChatBlacklistResponse::getBlockedIds)
                .flatMapObservable(BlacklistUpdatedMapper.INSTANCE)
                .onErrorResumeNext(Observable.empty());
    }

    public FetchChatBlacklistMapper(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
