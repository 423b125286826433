/*
 * Applied to a participant view, it first hides the progress indicator and then reports the stored
 * profile-loading error.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.ChatParticipantPresenter;

import rx.functions.Action1;

public final class ParticipantProfileErrorAction implements Action1 {
    public final Throwable error;

    public ParticipantProfileErrorAction(Throwable error) {
        this.error = error;
    }

    public final void call(Object obj) {
        ChatParticipantPresenter.View view = (ChatParticipantPresenter.View) obj;
        view.onShowProgress(false);
        view.onParticipantProfileLoadingError(error);
    }
}
