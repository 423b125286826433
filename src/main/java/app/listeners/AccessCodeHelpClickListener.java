/*
 * Handles a dialog button press by composing a support email whose message and address come from
 * the hub settings given at construction.
 */
package app.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.AccessCodeFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;

public final class AccessCodeHelpClickListener implements MaterialDialog.SingleButtonCallback {
    public final AccessCodeFragment fragment;
    public final HubSettings settings;

    public AccessCodeHelpClickListener(AccessCodeFragment fragment, HubSettings settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    /**
     * The context is read from the fragment at click time rather than stored, and the pressed
     * button is not checked, so any button wired to this callback sends the email.
     */
    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        IntentUtils.sendEmailToSupport(fragment.getContext(), settings.accessCodeHelpMsg,
                settings.accessCodeHelpEmail);
    }
}
