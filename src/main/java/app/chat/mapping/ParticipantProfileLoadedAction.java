/*
 * Applied to a participant view, it hides the progress indicator and then passes the loaded
 * profile together with whether that profile is blocked.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.chat.ChatParticipantPresenter;

import rx.functions.Action1;

public final class ParticipantProfileLoadedAction implements Action1 {
    public final boolean isBlocked;
    public final Profile profile;

    /**
     * Both values are captured now, so the action can run later against whichever view it is
     * given.
     */
    public ParticipantProfileLoadedAction(Profile profile, boolean isBlocked) {
        this.profile = profile;
        this.isBlocked = isBlocked;
    }

    public final void call(Object obj) {
        boolean isBlocked = this.isBlocked;
        ChatParticipantPresenter.View view = (ChatParticipantPresenter.View) obj;
        view.onShowProgress(false);
        view.onParticipantProfileLoaded(profile, isBlocked);
    }
}
