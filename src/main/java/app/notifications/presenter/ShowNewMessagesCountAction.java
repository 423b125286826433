/*
 * Receives the count of new messages and hands the held notifications presenter a view step that
 * shows that count on the notifications view.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;

import rx.functions.Action1;

public final class ShowNewMessagesCountAction implements Action1<Integer> {

    public final NotificationsPresenterImpl notificationsPresenter;

    public ShowNewMessagesCountAction(NotificationsPresenterImpl presenter) {
        this.notificationsPresenter = presenter;
    }

    @Override
    public void call(Integer newMessagesCount) {
        notificationsPresenter.withView(new ShowNewMessagesCountView(newMessagesCount));
    }
}
