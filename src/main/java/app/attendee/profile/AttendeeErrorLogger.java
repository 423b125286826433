package app.attendee.profile;

import rx.functions.Action1;

import t.a.a;

public final class AttendeeErrorLogger implements Action1<Throwable> {

    public static final AttendeeErrorLogger instance = new AttendeeErrorLogger();

    @Override
    public void call(Throwable throwable) {
        // Logs with no format arguments and does not rethrow.
        a.d.j(throwable, "attendee activity error", new Object[0]);
    }
}
