package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class TimelineAggregateErrorAction implements Action1 {
    public static final TimelineAggregateErrorAction instance = new TimelineAggregateErrorAction();

    @Override
    public final void call(Object error) {
        a.d.j(((Throwable) error), "Timeline aggregate error", new Object[0]);
    }
}
