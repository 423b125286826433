/*
 * Closes whichever dialog invoked it, for any button; it holds no state, so the single shared
 * instance can be reused across dialogs.
 */
package app.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogClickListener implements MaterialDialog.SingleButtonCallback {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
