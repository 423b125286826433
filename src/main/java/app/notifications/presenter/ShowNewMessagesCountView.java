/*
 * View step that carries a new messages count and passes it to the notifications view's display
 * method when run.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;

import rx.functions.Action1;

public final class ShowNewMessagesCountView implements Action1<NotificationsPresenter.View> {

    public final Integer count;

    public ShowNewMessagesCountView(Integer count) {
        this.count = count;
    }

    @Override
    public void call(NotificationsPresenter.View view) {
        view.showNewMessagesCount(count);
    }
}
