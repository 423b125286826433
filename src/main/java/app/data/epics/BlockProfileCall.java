/*
 * Takes a block request whose first value is a profile id, asks the RPC API to blacklist that
 * single profile, and reports the outcome as an updated action.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import java.util.Collections;

import rx.Completable;
import rx.Observable;
import rx.functions.Func1;

public final class BlockProfileCall implements Func1<Action, Observable<Action>> {
    public final RpcApi api;

    public BlockProfileCall(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable<Action> call(Action action) {
        String profileId = (String) action.values[0];
        // retry(1) resubscribes once after a failure, so the call is tried at most twice.
        Observable addition = api.addToBlacklist(Collections.singletonList(profileId))
                .toObservable()
                .retry(1L);
        // Values the call emits are ignored; completion emits updated(id, true), and if both tries
        // fail it emits updated(id, false), so blocking "p1" against an API that errors twice
        // yields updated("p1", false) instead of an error.
        return Completable.fromObservable((addition))
                .andThen(Observable.just(ChatBlocks.actions.updated(profileId, true)))
                .onErrorResumeNext(Observable.just(ChatBlocks.actions.updated(profileId, false)));
    }
}
