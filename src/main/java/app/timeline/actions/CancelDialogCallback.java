/*
 * A stateless dialog button callback that cancels whichever dialog was clicked; since it holds no
 * fields, the shared static instance can serve any number of dialogs.
 */
package app.timeline.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelDialogCallback  implements MaterialDialog.SingleButtonCallback {
    public static final CancelDialogCallback instance = new CancelDialogCallback();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.cancel();
    }
}
