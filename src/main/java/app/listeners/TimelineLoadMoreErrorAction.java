package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class TimelineLoadMoreErrorAction implements Action1 {
    public static final TimelineLoadMoreErrorAction instance = new TimelineLoadMoreErrorAction();

    @Override
    public final void call(Object error) {
        a.d.j(((Throwable) error), "timeline load more failed", new Object[0]);
    }
}
