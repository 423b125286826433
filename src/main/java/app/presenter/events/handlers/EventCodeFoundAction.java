package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.FindEventResponse;
import com.brivivel.android.app.mvp.events.EventCodePresenter;

import rx.functions.Action1;

/**
 * The code found its event: the view gets the event with the code.
 */
public final class EventCodeFoundAction implements Action1<EventCodePresenter.View> {
    public final String code;
    public final FindEventResponse response;

    public EventCodeFoundAction(String code, FindEventResponse response) {
        this.code = code;
        this.response = response;
    }

    @Override
    public void call(EventCodePresenter.View view) {
        view.onEventFound(code, response.event);
    }
}
