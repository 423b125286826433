/*
 * Stand-in for reductor-observable (com.yheriatovych:reductor-observable). It can't be had: no
 * registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor.observable;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class Epics {
    private Epics() {
    }

    /**
     * A filter that passes the actions of one type.
     */
    public static Func1<Action, Boolean> ofType(final String type) {
        return new Func1<Action, Boolean>() {
            @Override
            public Boolean call(Action action) {
                return type.equals(action.type);
            }
        };
    }
}
