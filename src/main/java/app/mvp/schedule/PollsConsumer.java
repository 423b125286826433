/*
 * View action that holds the poll list given at construction and passes it to a
 * SessionInteractivityPresenter view's onPollsUpdated. SessionPollsLoader builds one for each list
 * it receives.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;

import java.util.List;

import rx.functions.Action1;

public final class PollsConsumer implements Action1 {
    public final List polls;

    public PollsConsumer(List list) {
        this.polls = list;
    }

    @Override
    public final void call(Object view) {
        ((SessionInteractivityPresenter.View) view).onPollsUpdated(this.polls);
    }
}
