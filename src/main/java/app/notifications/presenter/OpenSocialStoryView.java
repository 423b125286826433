/*
 * View step that keeps one social story and, when run against a notifications list view, asks that
 * view to open it.
 */
package app.notifications.presenter;

import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;

import rx.functions.Action1;

public final class OpenSocialStoryView implements Action1<NotificationsListPresenter.View> {

    public final SocialStory story;

    public OpenSocialStoryView(SocialStory story) {
        this.story = story;
    }

    @Override
    public void call(NotificationsListPresenter.View view) {
        view.openSocialStory(story);
    }
}
