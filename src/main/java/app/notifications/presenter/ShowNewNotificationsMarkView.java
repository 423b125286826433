/*
 * View step that reduces a count to showing or hiding the new notifications mark.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;

import rx.functions.Action1;

public final class ShowNewNotificationsMarkView implements Action1<NotificationsPresenter.View> {

    public final Integer count;

    public ShowNewNotificationsMarkView(Integer count) {
        this.count = count;
    }

    @Override
    public void call(NotificationsPresenter.View view) {
        // Only positive counts show the mark: 3 gives true, while 0 or -1 gives false. A null
        // count fails on unboxing.
        view.showNewNotificationsMark(count > 0);
    }
}
