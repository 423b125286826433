/*
 * Extracts the loading flag of the yourEvents slice from the app state, turning a stream of whole
 * states into a stream of loading flags.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.meta.FlavorAppState;

import rx.functions.Func1;

public final class YourEventsLoadingProjector implements Func1<FlavorAppState, Boolean> {
    public static final YourEventsLoadingProjector INSTANCE = new YourEventsLoadingProjector();

    @Override
    public Boolean call(FlavorAppState appState) {
        return appState.yourEvents().loading();
    }
}
