/*
 * Requests a hub snapshot from the RPC API for an action, maps the single response through
 * AppConfigStatusMapper and routes errors to AppConfigReloadErrorMapper.
 */
package app.reductor.epics;

import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class HubSnapshotLoader implements Func1<Action, Object> {
    public final RpcApi rpcApi;

    public HubSnapshotLoader(final RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public Object call(final Action action) {
        // The first action value must be a String or null; any other type makes the cast throw.
        final String reason = (String) action.values[0];
        return rpcApi.hubSnapshot(reason)
                .flatMapObservable(AppConfigStatusMapper.INSTANCE)
                .onErrorResumeNext(AppConfigReloadErrorMapper.INSTANCE);
    }
}
