/*
 * On an update error, wraps the throwable in a view step and hands it to the held list presenter,
 * so the view reports the failure.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenterImpl;

import rx.functions.Action1;

public final class NotificationsUpdateErrorAction implements Action1<Throwable> {

    public final NotificationsListPresenterImpl presenter;

    public NotificationsUpdateErrorAction(NotificationsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        presenter.withView(new NotificationsUpdateErrorView(throwable));
    }
}
