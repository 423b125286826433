/*
 * Sends one briefcase to the server's save call and yields the action that stores the revision the
 * server returns.
 */
package app.data.epics;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class BriefcaseSaveFunc implements Func1<Briefcase, Observable<Action>> {
    public final RpcApi api;

    public BriefcaseSaveFunc(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable<Action> call(Briefcase briefcase) {
        // Errors from the save call are not caught here and reach the subscriber as they are.
        return api.briefcaseSave(briefcase)
                .map(BriefcaseRevisionActionFunc.instance)
                .toObservable();
    }
}
