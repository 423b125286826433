/*
 * Stand-in for reductor-observable (com.yheriatovych:reductor-observable). It can't be had: no
 * registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor.observable;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.Observable;

/**
 * Turns the stream of dispatched actions into actions to dispatch.
 */
public interface Epic<State> {
    Observable<Action> run(Observable<Action> actions, Store<State> store);
}
