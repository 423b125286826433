/*
 * Asks the server for briefcases changed since a given revision and unwraps the response into a
 * plain list.
 */
package app.data.epics;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class BriefcaseSyncFunc implements Func1<String, Observable<List<Briefcase>>> {
    public final RpcApi api;

    public BriefcaseSyncFunc(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable<List<Briefcase>> call(String revision) {
        // The revision string is passed to briefcaseSync as given, and ListItemsExtractor drops
        // the response wrapper.
        return api.briefcaseSync(revision)
                .map(ListItemsExtractor.instance)
                .toObservable();
    }
}
