/*
 * Loads a chat participant's profile from one call. It answers on two callback paths: info, with
 * whether it is another user, and profile, with its block state. Each path has its own error, and
 * progress is shown or hidden separately.
 */
package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.Presenter;

/**
 * Loads the profile of one chat participant.
 */
public interface ChatParticipantPresenter extends Presenter<ChatParticipantPresenter.View> {

    void loadParticipantInfo(ChatParticipant chatParticipant);

    interface View {
        void onParticipantInfoLoading();

        void onParticipantInfoLoaded(Profile profile, boolean isOtherUser);

        void onParticipantInfoLoadingError(Throwable throwable);

        void onShowProgress(boolean show);

        void onParticipantProfileLoaded(Profile profile, boolean isBlocked);

        void onParticipantProfileLoadingError(Throwable throwable);
    }
}
