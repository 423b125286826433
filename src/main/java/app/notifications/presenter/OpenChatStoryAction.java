/*
 * Receives a conversations state and forwards it to the held list presenter inside a view step
 * that opens the chat story for that state's conversation.
 */
package app.notifications.presenter;

import com.brivivel.android.app.data.reductor.ConversationsState;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenterImpl;

import rx.functions.Action1;

public final class OpenChatStoryAction implements Action1<ConversationsState> {

    public final NotificationsListPresenterImpl presenter;

    public OpenChatStoryAction(NotificationsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ConversationsState state) {
        presenter.withView(new OpenChatStoryView(state));
    }
}
