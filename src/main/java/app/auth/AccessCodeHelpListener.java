/*
 * Dialog button callback for access-code help: whichever button fires it, it opens an email to the
 * hub's access-code help address through IntentUtils.sendEmailToSupport, using the fragment's
 * activity.
 */
package app.auth;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;

public final class AccessCodeHelpListener implements MaterialDialog.SingleButtonCallback {

    public final SignupFragment fragment;
    public final HubSettings settings;

    public AccessCodeHelpListener(SignupFragment fragment, HubSettings settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The DialogAction is ignored, the second argument is passed as null, and getActivity can
        // return null if the fragment is detached.
        IntentUtils.sendEmailToSupport(fragment.getActivity(), null, settings.accessCodeHelpEmail);
    }
}
