/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state. Each dispatched action goes through the middlewares, then the reducer makes the
 * next state, and the listeners hear of it when it is another object than before: each hears the
 * state as it is then, so a later state that a listener dispatched is not followed by this one.
 */
public class Store<State> implements Dispatcher, Cursor<State> {
    public static final String INIT_ACTION = "@@INIT";

    private final Reducer<State> reducer;
    private final List<StateChangeListener<State>> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> early = new ArrayList<>();
    private volatile Dispatcher dispatcher;
    private volatile State state;

    private Store(Reducer<State> reducer, State initialState, Middleware<State>[] middlewares) {
        this.reducer = reducer;
        this.state = initialState;
        Dispatcher next = new Dispatcher() {
            @Override
            public void dispatch(Object action) {
                reduce(action);
            }
        };
        for (int i = middlewares.length - 1; i >= 0; i--) {
            next = middlewares[i].create(this, next);
        }
        synchronized (early) {
            this.dispatcher = next;
        }
        for (Object action : early) {
            next.dispatch(action);
        }
        early.clear();
    }

    @SafeVarargs
    public static <S> Store<S> create(Reducer<S> reducer, S initialState, Middleware<S>... middlewares) {
        return new Store<>(reducer, initialState, middlewares);
    }

    /**
     * The initial state is what the reducer makes of a null state and an init action.
     */
    @SafeVarargs
    public static <S> Store<S> create(Reducer<S> reducer, Middleware<S>... middlewares) {
        return new Store<>(reducer, reducer.reduce(null, Action.create(INIT_ACTION)), middlewares);
    }

    @Override
    public void dispatch(Object action) {
        // What a middleware dispatches while the chain is being built goes through it once it is
        synchronized (early) {
            if (dispatcher == null) {
                early.add(action);
                return;
            }
        }
        dispatcher.dispatch(action);
    }

    private void reduce(Object action) {
        if (!(action instanceof Action)) {
            return;
        }
        State newState;
        synchronized (this) {
            State old = state;
            newState = reducer.reduce(old, (Action) action);
            if (newState == old) {
                return;
            }
            state = newState;
        }
        for (StateChangeListener<State> listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public Cancelable subscribe(final StateChangeListener<State> listener) {
        listeners.add(listener);
        return new Cancelable() {
            @Override
            public void cancel() {
                listeners.remove(listener);
            }
        };
    }
}
