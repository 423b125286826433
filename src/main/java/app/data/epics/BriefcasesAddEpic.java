/*
 * Reacts to each BRIEFCASES_ADD action by running it through a BriefcaseSaveMapper that shares
 * this epic's RPC API.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class BriefcasesAddEpic implements GlobalAppEpic {
    public final RpcApi api;

    public BriefcasesAddEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // flatMap lets several add requests run at once, and every resulting action of each one is
        // kept.
        return action.filter(Epics.ofType("BRIEFCASES_ADD"))
                .flatMap(new BriefcaseSaveMapper(api));
    }
}
