/*
 * Stateless dialog callback that performs no action and only logs the cancel-modify event, with
 * one shared instance serving every dialog.
 */
package app.fragments.schedule.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.analytics.Logbook;

public final class CancelModifyDialogCallback implements MaterialDialog.SingleButtonCallback {
    /**
     * One instance suffices because the class holds no fields.
     */
    public static final CancelModifyDialogCallback INSTANCE = new CancelModifyDialogCallback();

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        Logbook.logRegistrationCancelModify();
    }
}
