/*
 * Maps any input to an empty Observable, so streams switched through it emit no actions
 * downstream.
 */
package app.reductor.epics;

import rx.functions.Func1;

import rx.Observable;

public final class NotificationsNoOpMapper implements Func1 {

    public static final NotificationsNoOpMapper INSTANCE = new NotificationsNoOpMapper();

    @Override
    public Object call(Object action) {
        return Observable.empty();
    }
}
