/*
 * Receives the count of new notifications and passes the held notifications presenter a view step
 * that displays that count, separately from the messages count.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;

import rx.functions.Action1;

public final class ShowNewNotificationsCountAction implements Action1<Integer> {

    public final NotificationsPresenterImpl notificationsPresenter;

    public ShowNewNotificationsCountAction(NotificationsPresenterImpl presenter) {
        this.notificationsPresenter = presenter;
    }

    @Override
    public void call(Integer newNotificationsCount) {
        notificationsPresenter.withView(new ShowNewNotificationsCountView(newNotificationsCount));
    }
}
