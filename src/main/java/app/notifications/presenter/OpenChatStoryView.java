/*
 * View step holding a conversations state. The conversation is read from the state only when the
 * step runs, not at construction, and is then given to the view to open.
 */
package app.notifications.presenter;

import com.brivivel.android.app.data.reductor.ConversationsState;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class OpenChatStoryView implements Action1<NotificationsListPresenter.View> {

    public final ConversationsState state;

    public OpenChatStoryView(ConversationsState state) {
        this.state = state;
    }

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.openChatStory(state.getConversation());
    }
}
