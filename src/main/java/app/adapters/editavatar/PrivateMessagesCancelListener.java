/*
 * Cancel handler for the app settings screen that turns the private-messages switch back on when
 * the dialog is cancelled.
 */
package app.adapters.editavatar;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.settings.AppSettingsFragment;

public final class PrivateMessagesCancelListener implements DialogInterface.OnCancelListener {
    public final AppSettingsFragment fragment;

    public PrivateMessagesCancelListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // setChecked(true) notifies any attached change listener only if the switch was off.
        this.fragment.privateMessagesSwitch.setChecked(true);
    }
}
