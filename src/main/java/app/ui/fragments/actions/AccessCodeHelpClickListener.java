/*
 * Dialog button callback that starts a support email through IntentUtils.sendEmailToSupport, using
 * the hub settings' access-code help message and address. The dialog and the pressed action are
 * ignored, so any button wired to it does the same thing.
 */
package app.ui.fragments.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;

public final class AccessCodeHelpClickListener implements MaterialDialog.SingleButtonCallback {
    public final BaseLoginFragment fragment;
    public final HubSettings settings;

    public AccessCodeHelpClickListener(BaseLoginFragment fragment, HubSettings settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The context comes from the fragment at click time and is null if the fragment has
        // detached by then.
        IntentUtils.sendEmailToSupport(fragment.getContext(),
                                       settings.accessCodeHelpMsg,
                                       settings.accessCodeHelpEmail);
    }
}
