/*
 * Ignores the value it receives and tells the ticket registration view that registration has
 * finished.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl;

import rx.functions.Action1;

public final class TicketRegistrationCompletedAction<T> implements Action1 {
    public final TicketRegistrationPresenterImpl presenter;

    @Override
    public void call(Object obj) {
        // The view is looked up at call time, not captured when the action is built.
        TicketRegistrationPresenter.View view = presenter.getView();
        // If the view has been detached, the view call is skipped and nothing fails.
        if (view != null) {
            view.onRegistrationCompleted();
        }
    }

    public TicketRegistrationCompletedAction(TicketRegistrationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
