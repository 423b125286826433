/*
 * Reads the yourEvents loading flag from the app state, returning the same value as
 * YourEventsLoadingProjector.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.meta.FlavorAppState;

import rx.functions.Func1;

public final class YourEventsLoadingSelector implements Func1<FlavorAppState, Boolean> {
    public static final YourEventsLoadingSelector INSTANCE = new YourEventsLoadingSelector();

    @Override
    public Boolean call(FlavorAppState state) {
        return state.yourEvents().loading();
    }
}
