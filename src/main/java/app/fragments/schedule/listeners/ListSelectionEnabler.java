/*
 * Single-choice list callback for a material dialog, shared as one stateless instance, that
 * enables the dialog's positive button once any item is picked.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ListSelectionEnabler implements MaterialDialog.ListCallbackSingleChoice {
    public static final ListSelectionEnabler INSTANCE = new ListSelectionEnabler();

    @Override
    public final boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        // Returning true accepts the selection.
        return true;
    }
}
