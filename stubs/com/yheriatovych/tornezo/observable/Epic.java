/*
 * Stand-in for reductor-observable (com.yheriatovych:reductor-observable), named in the code under
 * com.yheriatovych.tornezo. It can't be had: no registry serves it. Only the members that the code
 * calls, written from them.
 */
package com.yheriatovych.tornezo.observable;

import com.yheriatovych.tornezo.Action;
import com.yheriatovych.tornezo.Store;

import rx.Observable;

/**
 * Turns the stream of dispatched actions into actions to dispatch.
 */
public interface Epic<State> {
    Observable<Action> run(Observable<Action> actions, Store<State> store);
}
