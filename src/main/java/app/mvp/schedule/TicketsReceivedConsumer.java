/*
 * Delivers each received ticket list to the session-tickets view given at construction. The view
 * is fixed rather than looked up, and a null view makes every call do nothing.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter;

import java.util.List;

import rx.functions.Action1;

public final class TicketsReceivedConsumer<T> implements Action1 {
    public final SessionTicketsPresenter.View view;

    public TicketsReceivedConsumer(SessionTicketsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void call(Object o) {
        List list = (List) o;
        SessionTicketsPresenter.View view = this.view;
        if (view != null) {
            view.onTicketsReceived(list);
        }
    }
}
