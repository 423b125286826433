/*
 * Stateless dialog button callback that dismisses the dialog whose button was pressed, whichever
 * action it was; use the shared INSTANCE.
 */
package app.ui.fragments.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogCallback implements MaterialDialog.SingleButtonCallback {
    public static final DismissDialogCallback INSTANCE = new DismissDialogCallback();

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
