/*
 * Declares a single-method callback that receives the MaterialDialog on which an action happened.
 */
package app.dialog.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogCallback {
    void onDialogAction(MaterialDialog dialog);
}
