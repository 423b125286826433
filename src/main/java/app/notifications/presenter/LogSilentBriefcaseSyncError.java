package app.notifications.presenter;

import rx.functions.Action1;

import t.a.a;

public final class LogSilentBriefcaseSyncError implements Action1<Throwable> {

    public static final LogSilentBriefcaseSyncError INSTANCE = new LogSilentBriefcaseSyncError();

    @Override
    public void call(Throwable throwable) {
        // The throwable itself is passed along with a fixed message, not just its text.
        a.d.j(throwable, "Silent briefcase sync error", new Object[0]);
    }
}
