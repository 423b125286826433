/*
 * Handles one key group of run-stage-epic actions by passing each action to an
 * AppEventEpicHandler. Through switchMap, a newer action in the same group stops the epic the
 * previous action started, while other groups keep running.
 */
package app.reductor.epics;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.Observable;
import rx.functions.Func1;
import rx.observables.GroupedObservable;

public final class GroupedAppEventMapper implements Func1<GroupedObservable<String,Action>, Observable<Action>> {

    public final Observable<Action> observable;
    public final Store store;

    @Override
    public Observable<Action> call(GroupedObservable<String, Action> groupedObservable) {
        return groupedObservable.switchMap(new AppEventEpicHandler(observable, store));
    }

    public GroupedAppEventMapper(Observable<Action> observable, Store store) {
        this.observable = observable;
        this.store = store;
    }
}
