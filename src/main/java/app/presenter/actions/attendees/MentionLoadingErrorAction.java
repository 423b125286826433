/*
 * Handles a failure while loading mention attendees by telling the view, through the presenter's
 * withView, to show its loading error.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenterImpl;

import rx.functions.Action1;

public final class MentionLoadingErrorAction implements Action1<Throwable> {

    public final MentionAttendeesPresenterImpl presenter;

    public MentionLoadingErrorAction(MentionAttendeesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        // The throwable is not passed on, so every error leads to the same showLoadingError call.
        presenter.withView(MentionAttendeesPresenter.View::showLoadingError);
    }
}
