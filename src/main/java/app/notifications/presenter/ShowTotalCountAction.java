/*
 * Receives a total count and hands the held notifications presenter a view step that displays it
 * on the notifications view.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;

import rx.functions.Action1;

public final class ShowTotalCountAction implements Action1<Integer> {

    public final NotificationsPresenterImpl notificationsPresenter;

    public ShowTotalCountAction(NotificationsPresenterImpl presenter) {
        this.notificationsPresenter = presenter;
    }

    @Override
    public void call(Integer totalCount) {
        notificationsPresenter.withView(new ShowTotalCountView(totalCount));
    }
}
