package app.guide.filter.actions;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Shared stateless instance. Each throwable is passed to Timber.w with the tag "filtering error".
 */
public final class FilterErrorLogger implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "filtering error", new Object[0]);
    }

    public static final FilterErrorLogger INSTANCE = new FilterErrorLogger();
}
