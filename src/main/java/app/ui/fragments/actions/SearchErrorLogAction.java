package app.ui.fragments.actions;

import rx.functions.Action1;

import t.a.a;

public final class SearchErrorLogAction implements Action1 {
    public static final SearchErrorLogAction INSTANCE = new SearchErrorLogAction();

    @Override
    public final void call(Object obj) {
        // Only logs the Throwable under a fixed ERROR message.
        a.d.a("ERROR", new Object[]{(Throwable) obj});
    }
}
