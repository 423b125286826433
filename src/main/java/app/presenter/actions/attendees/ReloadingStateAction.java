/*
 * Mirrors an attendees view state onto the view fixed at construction: the reloading flag together
 * with whether data exists, the loading-more flag, and an error indicator.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;

import rx.functions.Action1;

public final class ReloadingStateAction implements Action1<Attendees.ViewState> {

    public final AttendeesPresenter.View view;

    public ReloadingStateAction(AttendeesPresenter.View view) {
        this.view = view;
    }

    @Override
    public void call(Attendees.ViewState viewState) {
        view.setReloading(viewState.loading(), viewState.hasData());
        view.setLoadingMore(viewState.loadingMore());
        // The error indicator is shown whenever any error object is present, whatever its content.
        view.showError(viewState.error() != null);
    }
}
