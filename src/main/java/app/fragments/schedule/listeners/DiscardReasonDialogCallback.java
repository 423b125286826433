/*
 * Single-choice dialog callback that turns the selected list row into a DiscardReason and hands it
 * to the supplied action.
 */
package app.fragments.schedule.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionDialogs;

import rx.functions.Action1;

public final class DiscardReasonDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final Action1 action;

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The row index is used as the enum ordinal, so the dialog items must be listed in
        // DiscardReason declaration order: index 1 yields the second constant, and an index below
        // zero or past the last constant throws ArrayIndexOutOfBoundsException.
        this.action.call(RecommendedSessionDialogs.DiscardReason.values()[materialDialog.getSelectedIndex()]);
    }

    public DiscardReasonDialogCallback(Action1 action) {
        this.action = action;
    }
}
