/*
 * An RxJava Action0 that calls toggleLike on the helper's action presenter each time it runs.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.SocialActionHelper;

import rx.functions.Action0;

public final class ToggleLikeAction implements Action0 {
    public final SocialActionHelper helper;

    public ToggleLikeAction(SocialActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void call() {
        this.helper.actionPresenter.toggleLike();
    }
}
