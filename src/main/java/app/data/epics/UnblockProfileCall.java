/*
 * Takes an unblock request whose first value is a profile id, asks the API to remove that profile
 * from the blacklist, and reports the result as an updated action.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import java.util.Collections;

import rx.Completable;
import rx.Observable;
import rx.functions.Func1;

public final class UnblockProfileCall implements Func1<Action, Observable<Action>> {
    public final RpcApi api;

    public UnblockProfileCall(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable<Action> call(Action action) {
        String profileId = (String) action.values[0];
        // One resubscribe after a failure allows at most two removal attempts.
        Observable removal = api.removeFromBlacklist(Collections.singletonList(profileId))
                .toObservable()
                .retry(1L);
        // Emitted values are ignored and completion yields updated(id, false), while failure of
        // both attempts yields updated(id, true), so unblocking "p1" against a failing API leaves
        // it reported as blocked rather than ending in an error.
        return Completable.fromObservable((removal))
                .andThen(Observable.just(ChatBlocks.actions.updated(profileId, false)))
                .onErrorResumeNext(Observable.just(ChatBlocks.actions.updated(profileId, true)));
    }
}
