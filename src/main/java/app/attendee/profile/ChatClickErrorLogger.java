package app.attendee.profile;

import rx.functions.Action1;

import t.a.a;

public final class ChatClickErrorLogger implements Action1<Throwable> {

    public static final ChatClickErrorLogger instance = new ChatClickErrorLogger();

    @Override
    public void call(Throwable throwable) {
        a.d.j(throwable, "chat message click handler error", new Object[0]);
    }
}
