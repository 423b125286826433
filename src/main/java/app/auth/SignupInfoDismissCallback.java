/*
 * Shared stateless dialog callback that dismisses the dialog whose button was pressed, whatever
 * the action was.
 */
package app.auth;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.profile.SignupFragment;

public final class SignupInfoDismissCallback implements MaterialDialog.SingleButtonCallback {
    /**
     * One instance is enough, since onClick uses only its arguments and no state of its own.
     */
    public static final SignupInfoDismissCallback instance = new SignupInfoDismissCallback();

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        int constant = SignupFragment.NO_VALUE;
        materialDialog.dismiss();
    }
}
