/*
 * Single-choice list callback, shared as a stateless INSTANCE, that enables the dialog's positive
 * button once any item is chosen.
 */
package app.adapters.editavatar;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ItemSelectEnableListener implements MaterialDialog.ListCallbackSingleChoice {
    public static final ItemSelectEnableListener INSTANCE = new ItemSelectEnableListener();

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        // Returning true lets the dialog accept the selection and mark the chosen item.
        return true;
    }
}
