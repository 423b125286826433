/*
 * Stand-in for reductor-observable (com.yheriatovych:reductor-observable). It can't be had: no
 * registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor.observable;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Middleware;
import com.yheriatovych.reductor.Store;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Runs an epic on a store: every action reaches the reducer first, then the epic, and what the
 * epic emits is dispatched to the store.
 */
public final class EpicMiddleware<State> implements Middleware<State> {
    private final Epic<State> epic;

    private EpicMiddleware(Epic<State> epic) {
        this.epic = epic;
    }

    public static <S> EpicMiddleware<S> create(Epic<S> epic) {
        return new EpicMiddleware<>(epic);
    }

    @Override
    public Dispatcher create(final Store<State> store, final Dispatcher nextDispatcher) {
        final Subject<Action, Action> actions = new SerializedSubject<>(PublishSubject.<Action>create());
        epic.run(actions, store).subscribe(new Action1<Object>() {
            @Override
            public void call(Object action) {
                store.dispatch(action);
            }
        });
        return new Dispatcher() {
            @Override
            public void dispatch(Object action) {
                nextDispatcher.dispatch(action);
                if (action instanceof Action) {
                    actions.onNext((Action) action);
                }
            }
        };
    }
}
