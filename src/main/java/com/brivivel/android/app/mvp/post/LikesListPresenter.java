/*
 * Likes list contract: the presenter loads one item's likers, and the view shows progress and then
 * the list.
 */
package com.brivivel.android.app.mvp.post;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Who liked a post or photo.
 */
public interface LikesListPresenter extends Presenter<LikesListPresenter.View> {

    /**
     * In the implementation, hasImage selects the photo thread instead of the post thread.
     */
    void refresh(String postId, boolean hasImage);

    interface View {
        void showProgress();

        void hideProgress();

        void showLikes(List<Attendee> attendees);
    }
}
