/*
 * MaterialDialog button callback for the app settings screen that turns private messaging off
 * through the fragment's user profile provider. It always passes false, whichever DialogAction
 * triggered it.
 */
package app.adapters.editavatar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;

public final class DisableMessagingClickListener implements MaterialDialog.SingleButtonCallback {
    public final AppSettingsFragment fragment;

    public DisableMessagingClickListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        this.fragment.userProfileProvider.enableMessaging(false);
    }
}
