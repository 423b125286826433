/*
 * Carries a received notifications list to the list view. The constructor keeps the given list
 * reference, and call passes that same reference to the view.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import java.util.List;

import rx.functions.Action1;

public final class NotificationsReceivedView implements Action1<NotificationsListPresenter.View> {

    public final List notifications;

    public NotificationsReceivedView(List notifications) {
        this.notifications = notifications;
    }

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.onNotificationsReceived(notifications);
    }
}
