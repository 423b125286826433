/*
 * Stateless view step that calls the view's progress setter with false, hiding the list's progress
 * indicator. The single shared instance is reused.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class HideListProgressView implements Action1<NotificationsListPresenter.View> {

    public static final HideListProgressView INSTANCE = new HideListProgressView();

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.onShowProgress(false);
    }
}
