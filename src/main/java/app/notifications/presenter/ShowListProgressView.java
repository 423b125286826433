/*
 * Stateless view step that turns the list view's progress indicator on. It is the counterpart of
 * the hide steps, which call the same setter with false.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class ShowListProgressView implements Action1<NotificationsListPresenter.View> {

    public static final ShowListProgressView INSTANCE = new ShowListProgressView();

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.onShowProgress(true);
    }
}
