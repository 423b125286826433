/*
 * Carries a closed-registration message and, when applied to an event card view, shows it through
 * onRegistrationClosed.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventCardPresenter;

import rx.functions.Action1;

public final class EventRegistrationClosedAction implements Action1<EventCardPresenter.View> {
    /**
     * Passed to the view unchanged.
     */
    public final String closedMessage;

    public EventRegistrationClosedAction(String closedMessage) {
        this.closedMessage = closedMessage;
    }

    @Override
    public void call(EventCardPresenter.View view) {
        view.onRegistrationClosed(closedMessage);
    }
}
