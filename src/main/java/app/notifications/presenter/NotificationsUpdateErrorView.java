/*
 * View step that holds one update error and, when applied, passes it unchanged to the list view's
 * error callback.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class NotificationsUpdateErrorView implements Action1<NotificationsListPresenter.View> {

    public final Throwable error;

    public NotificationsUpdateErrorView(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.onNotificationsUpdateError(error);
    }
}
