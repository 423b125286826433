/*
 * Reacts to each received poll list by wrapping it in a PollsConsumer and passing that to the
 * interactivity presenter's withView. The view gets the list through onPollsUpdated when withView
 * runs the action.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class SessionPollsLoader implements Action1 {
    public final SessionInteractivityPresenterImpl presenter;

    public SessionPollsLoader(SessionInteractivityPresenterImpl sessionInteractivityPresenterImpl) {
        this.presenter = sessionInteractivityPresenterImpl;
    }

    @Override
    public final void call(Object o) {
        List list = (List) o;
        this.presenter.withView(new PollsConsumer(list));
    }
}
