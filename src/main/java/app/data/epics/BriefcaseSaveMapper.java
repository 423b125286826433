/*
 * Saves the briefcase in an action's first value through the RPC API and maps the saved result
 * with BriefcaseRevisionUpdater. Each attempt times out after 10 seconds, and retry(2) allows at
 * most three attempts in all. Null results are dropped, and a final error ends the stream empty
 * instead of propagating.
 */
package app.data.epics;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Action;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public final class BriefcaseSaveMapper implements Func1 {
    public final RpcApi rpcApi;

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        final Briefcase briefcase = (Briefcase) action.values[0];
        return rpcApi.briefcaseSave(briefcase)
                .timeout(10L, TimeUnit.SECONDS)
                .retry(2L)
                .toObservable()
                .filter(RxUtils.notNull)
                .map(BriefcaseRevisionUpdater.instance)
                .onErrorResumeNext(Observable.empty());
    }

    public BriefcaseSaveMapper(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }
}
