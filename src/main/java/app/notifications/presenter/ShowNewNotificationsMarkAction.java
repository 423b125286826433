/*
 * Receives a new items count and asks the held notifications presenter to show or hide the new
 * notifications mark depending on that count.
 */
package app.notifications.presenter;

import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;

import rx.functions.Action1;

public final class ShowNewNotificationsMarkAction implements Action1<Integer> {

    public final NotificationsPresenterImpl presenter;

    public ShowNewNotificationsMarkAction(NotificationsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer newItemsCount) {
        presenter.withView(new ShowNewNotificationsMarkView(newItemsCount));
    }
}
