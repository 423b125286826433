package app.tornezo.epics;

import rx.functions.Func1;

import s.y.a.f_2;

public final class NotificationsEmptyMapper implements Func1 {

    public static final NotificationsEmptyMapper INSTANCE = new NotificationsEmptyMapper();

    @Override
    public final Object call(Object o) {
        // Ignores the notifications state it receives and always returns f_2.l.
        return f_2.l;
    }
}
