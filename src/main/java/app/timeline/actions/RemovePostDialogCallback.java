/*
 * A dialog button callback that calls remove() on the helper's action presenter, whichever dialog
 * or button triggered it.
 */
package app.timeline.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.mvp.timeline.SocialActionHelper;

public final class RemovePostDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final SocialActionHelper helper;

    public RemovePostDialogCallback(SocialActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction action) {
        this.helper.actionPresenter.remove();
    }
}
