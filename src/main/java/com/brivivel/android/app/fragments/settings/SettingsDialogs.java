/*
 * Builds and shows, in one call, the dialog that confirms turning off private messages, and hands
 * the dialog back already visible so the caller can keep or dismiss it.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;

import app.adapters.editavatar.DialogCancelButtonListener;

/**
 * Confirms turning private messages off: Disable runs onDisable; Cancel, or leaving the dialog,
 * runs onCancel.
 */
public final class SettingsDialogs {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private SettingsDialogs() {
    }

    public static MaterialDialog showDisableMessagingDialog(Context context,
                                                            MaterialDialog.SingleButtonCallback onDisable,
                                                            DialogInterface.OnCancelListener onCancel) {
        // The Cancel button gets onCancel through DialogCancelButtonListener, and cancelListener
        // passes the same onCancel to the dialog's own cancel event, so both ways out reach one
        // callback.
        return new MaterialDialog.Builder(context)
                .title(R.string.disable_private_messages_title)
                .content(R.string.disable_private_messages_message)
                .positiveText(R.string.disable)
                .negativeText(R.string.cancel)
                .onPositive(onDisable)
                .onNegative(new DialogCancelButtonListener(onCancel))
                .cancelListener(onCancel)
                .show();
    }
}
