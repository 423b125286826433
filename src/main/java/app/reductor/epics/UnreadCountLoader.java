/*
 * Requests the unread notification count and emits one unreadLoaded action with it. Any failure is
 * swallowed and the stream completes with no action, so the surrounding epic keeps running.
 */
package app.reductor.epics;

import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class UnreadCountLoader implements Func1<Action, Observable<Action>> {

    public final RpcApi api;

    public UnreadCountLoader(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable<Action> call(Action action) {
        return api.notificationsUnreadCount()
                .map(UnreadCountMapper.INSTANCE)
                .toObservable()
                .onErrorResumeNext(Observable.empty());
    }
}
