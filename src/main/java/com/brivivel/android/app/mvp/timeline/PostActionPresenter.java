package com.brivivel.android.app.mvp.timeline;

import com.brivivel.android.app.mvp.Presenter;

/**
 * The actions on one post or photo: like, comment, complain, copy, remove and save photo.
 */
public interface PostActionPresenter extends Presenter<PostActionPresenter.View> {

    void init(SocialContentWrapper content);

    void comment();

    void complain(boolean authorized);

    void copyText();

    void remove();

    void savePhoto();

    void toggleLike();

    interface View {
        void onComplain();

        void onCopyText();

        void onError(String title, String message);

        void onPostComment();

        void onPostLike();

        void onPostRemoved();

        void onSavePhoto();
    }
}
