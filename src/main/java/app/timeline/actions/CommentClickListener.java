/*
 * A click listener that ignores the clicked view and asks the helper's action presenter to start a
 * comment.
 */
package app.timeline.actions;

import android.view.View;

import com.brivivel.android.app.mvp.timeline.SocialActionHelper;

public final class CommentClickListener  implements View.OnClickListener {
    public final SocialActionHelper helper;

    public CommentClickListener(SocialActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View unused) {
        this.helper.actionPresenter.comment();
    }
}
