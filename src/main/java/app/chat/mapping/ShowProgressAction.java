/*
 * Applied to a participant view, it turns the progress indicator on. It has no state, so one
 * INSTANCE is shared.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.ChatParticipantPresenter;

import rx.functions.Action1;

public final class ShowProgressAction implements Action1 {
    public static final ShowProgressAction INSTANCE = new ShowProgressAction();

    public final void call(Object obj) {
        ((ChatParticipantPresenter.View) obj).onShowProgress(true);
    }
}
