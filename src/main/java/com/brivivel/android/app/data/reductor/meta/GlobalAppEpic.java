package com.brivivel.android.app.data.reductor.meta;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;
import com.yheriatovych.reductor.observable.Epic;

import rx.Observable;

/**
 * An epic of the global store: it gets every action and the store, and what it emits is
 * dispatched to the store.
 */
public interface GlobalAppEpic extends Epic<GlobalAppState> {

    @Override
    Observable run(Observable<Action> actions, Store<GlobalAppState> store);
}
