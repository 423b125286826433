/*
 * View step that carries a new notifications count and hands it unchanged to the notifications
 * view's matching display method.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;

import rx.functions.Action1;

public final class ShowNewNotificationsCountView implements Action1<NotificationsPresenter.View> {

    public final Integer count;

    public ShowNewNotificationsCountView(Integer count) {
        this.count = count;
    }

    @Override
    public void call(NotificationsPresenter.View view) {
        view.showNewNotificationsCount(count);
    }
}
