/*
 * Dialog button callback for the signup screen that passes the fragment's activity and the
 * access-code help email from the hub settings to IntentUtils.copyEmailToSupport, whichever button
 * was pressed.
 */
package app.auth;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;

public final class SignupAccessCodeDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final SignupFragment fragment;
    /**
     * Only the settings reference is captured; accessCodeHelpEmail is read at click time.
     */
    public final HubSettings hubSettings;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        IntentUtils.copyEmailToSupport(fragment.getActivity(), hubSettings.accessCodeHelpEmail);
    }

    public SignupAccessCodeDialogCallback(SignupFragment fragment, HubSettings hubSettings) {
        this.fragment = fragment;
        this.hubSettings = hubSettings;
    }
}
