/*
 * View step that turns off the progress indicator of the notifications list view it is applied to.
 * It holds no state, so one shared instance is reused.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class HideListProgressOnLoadingView implements Action1<NotificationsListPresenter.View> {

    public static final HideListProgressOnLoadingView INSTANCE = new HideListProgressOnLoadingView();

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.onShowProgress(false);
    }
}
