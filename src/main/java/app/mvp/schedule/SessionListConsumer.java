/*
 * View action that hands the session list captured at construction to a schedule-day view's
 * onSessionListUpdated. The same list object is passed each time.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;

import java.util.List;

import rx.functions.Action1;

public final class SessionListConsumer implements Action1 {
    public final List sessions;

    public SessionListConsumer(List list) {
        this.sessions = list;
    }

    @Override
    public final void call(Object view) {
        ((ScheduleDayPresenter.View) view).onSessionListUpdated(this.sessions);
    }
}
