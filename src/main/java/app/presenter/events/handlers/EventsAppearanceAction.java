/*
 * Applies each emitted AppearanceSettings.State to a fixed events view, passing the state's
 * appearance and colors together in one setAppearance call.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.events.EventsPresenter;

import rx.functions.Action1;

public final class EventsAppearanceAction implements Action1<AppearanceSettings.State> {
    /**
     * Bound at construction, so this handler updates only that one view instead of going through a
     * presenter's withView.
     */
    public final EventsPresenter.View view;

    public EventsAppearanceAction(EventsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void call(AppearanceSettings.State state) {
        view.setAppearance(state.appearance(), state.colors());
    }
}
