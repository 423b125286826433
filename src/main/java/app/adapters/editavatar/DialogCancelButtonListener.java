/*
 * Bridges a MaterialDialog button callback to a standard cancel listener, so a button press runs
 * the same code as cancelling. The MaterialDialog is passed as the DialogInterface, and the
 * DialogAction is ignored.
 */
package app.adapters.editavatar;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogCancelButtonListener implements MaterialDialog.SingleButtonCallback {
    public final DialogInterface.OnCancelListener listener;

    public DialogCancelButtonListener(DialogInterface.OnCancelListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        this.listener.onCancel(materialDialog);
    }
}
