/*
 * Produces a stream of the store's briefcase list that emits only when the list changes.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Store;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public final class StoreObservableFactory implements Func0<Observable<List<Briefcase>>> {
    public final Store<GlobalAppState> store;

    public StoreObservableFactory(Store<GlobalAppState> store) {
        this.store = store;
    }

    @Override
    public Observable<List<Briefcase>> call() {
        // distinctUntilChanged compares with equals, so a new state with an equal briefcase list
        // emits nothing; each call builds a fresh stream for Observable.defer.
        return RxUtils.asObservable(store)
                .map(BriefcasesSelector.instance)
                .distinctUntilChanged();
    }
}
