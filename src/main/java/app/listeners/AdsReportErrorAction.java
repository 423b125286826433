package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class AdsReportErrorAction implements Action1 {
    public static final AdsReportErrorAction INSTANCE = new AdsReportErrorAction();

    @Override
    public final void call(Object throwable) {
        a.d.a("What the heck, error while ads reporting", new Object[]{});
    }
}
