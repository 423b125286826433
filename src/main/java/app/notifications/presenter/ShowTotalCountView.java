/*
 * View step that holds a total count and passes it to the notifications view's total display
 * method.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;

import rx.functions.Action1;

public final class ShowTotalCountView implements Action1<NotificationsPresenter.View> {

    public final Integer count;

    public ShowTotalCountView(Integer count) {
        this.count = count;
    }

    @Override
    public void call(NotificationsPresenter.View view) {
        view.showTotalCount(count);
    }
}
