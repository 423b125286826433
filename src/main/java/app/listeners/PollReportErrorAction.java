package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class PollReportErrorAction implements Action1 {
    public static final PollReportErrorAction instance = new PollReportErrorAction();

    @Override
    public final void call(Object error) {
        a.d.a("What the heck, error while poll reporting", new Object[0]);
    }
}
