/*
 * Hides the notifications list's progress indicator each time a conversation status arrives, by
 * handing a stateless view step to the held list presenter.
 */
package app.notifications.presenter;

import com.brivivel.android.app.data.reductor.ConversationStatus;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenterImpl;

import rx.functions.Action1;

public final class HideListProgressOnStatusAction implements Action1<ConversationStatus> {

    public final NotificationsListPresenterImpl presenter;

    public HideListProgressOnStatusAction(NotificationsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ConversationStatus conversationStatus) {
        // Every status value, UPDATED or not, triggers the same hide step.
        presenter.withView(HideListProgressView.INSTANCE);
    }
}
