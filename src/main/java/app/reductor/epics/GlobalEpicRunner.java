/*
 * Starts a global epic by handing it the action stream and store held here. Every epic mapped
 * through one runner therefore receives the same stream and store.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.Observable;
import rx.functions.Func1;

public final class GlobalEpicRunner implements Func1<GlobalAppEpic, Observable<Action>> {

    public final Observable<Action> observable;
    public final Store store;

    @Override
    public Observable<Action> call(GlobalAppEpic globalAppEpic) {
        return globalAppEpic.run(observable, store);
    }

    public GlobalEpicRunner(Observable<Action> observable, Store store) {
        this.observable = observable;
        this.store = store;
    }
}
