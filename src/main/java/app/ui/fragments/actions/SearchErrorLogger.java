package app.ui.fragments.actions;

import rx.functions.Action1;

import t.a.a;

/**
 * Logs the error only; nothing is rethrown or shown to the user.
 */
public final class SearchErrorLogger implements Action1<Throwable> {
    public static final SearchErrorLogger INSTANCE = new SearchErrorLogger();

    @Override
    public void call(Throwable throwable) {
        a.d.j(throwable, "some error during listening for feature search");
    }
}
