/*
 * Maps any input to an empty Observable, so a switchMap or flatMap through it emits nothing.
 */
package app.reductor.epics;

import rx.functions.Func1;

import rx.Observable;

public final class ActionNoOpMapper implements Func1 {

    public static final ActionNoOpMapper INSTANCE = new ActionNoOpMapper();

    @Override
    public Object call(Object action) {
        return Observable.empty();
    }
}
