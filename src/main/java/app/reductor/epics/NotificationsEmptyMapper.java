package app.reductor.epics;

import rx.functions.Func1;

import rx.Observable;

public final class NotificationsEmptyMapper implements Func1 {

    public static final NotificationsEmptyMapper INSTANCE = new NotificationsEmptyMapper();

    @Override
    public final Object call(Object o) {
        // Ignores the notifications state it receives and always returns Observable.empty().
        return Observable.empty();
    }
}
