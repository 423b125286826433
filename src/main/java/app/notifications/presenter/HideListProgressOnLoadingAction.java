/*
 * Hides the notifications list's progress indicator through the held presenter each time a loading
 * flag arrives. The flag's value is ignored, so true and false both lead to hiding.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsListPresenterImpl;

import rx.functions.Action1;

public final class HideListProgressOnLoadingAction implements Action1<Boolean> {

    public final NotificationsListPresenterImpl presenter;

    public HideListProgressOnLoadingAction(NotificationsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean isLoading) {
        presenter.withView(HideListProgressOnLoadingView.INSTANCE);
    }
}
