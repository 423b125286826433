/*
 * Builds a single-choice MaterialDialog from the SwitchOffReason values and routes its buttons
 * through listener adapters: OK goes through SwitchOffReasonCallback to onReason, while the cancel
 * button and cancelling the dialog share one adapter around onCancel.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;

import app.adapters.editavatar.CancelActionAdapter;
import app.adapters.editavatar.DialogCancelButtonListener;
import app.adapters.editavatar.ItemSelectEnableListener;
import app.adapters.editavatar.SwitchOffReasonCallback;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Asks why session recommendations are turned off: the reason is chosen from a list, and OK stays
 * disabled until one is chosen. Cancel, or leaving the dialog, runs onCancel.
 */
public final class RecommendationsSettingsDialogs {

    /**
     * Only a holder for the static method.
     */
    private RecommendationsSettingsDialogs() {
    }

    public static MaterialDialog showSwitchOffReasonDialog(Context context,
                                                           Action1<RecommendationsSettingsDialogs$SwitchOffReason> onReason,
                                                           Action0 onCancel) {
        // Titles are listed in enum order, so list index i stands for reasons[i].
        RecommendationsSettingsDialogs$SwitchOffReason[] reasons = RecommendationsSettingsDialogs$SwitchOffReason.values();
        CharSequence[] items = new CharSequence[reasons.length];
        for (int i = 0; i < reasons.length; i++) {
            items[i] = context.getString(reasons[i].titleId);
        }
        // The same adapter serves the Cancel button and a back press or outside tap, so onCancel
        // runs for both.
        CancelActionAdapter cancelListener = new CancelActionAdapter(onCancel);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.recommendations_off_title)
                .items(items)
                .itemsCallbackSingleChoice(-1, ItemSelectEnableListener.INSTANCE)
                .alwaysCallSingleChoiceCallback()
                .positiveText(android.R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new SwitchOffReasonCallback(onReason))
                .onNegative(new DialogCancelButtonListener(cancelListener))
                .cancelListener(cancelListener)
                .show();
        // Action buttons exist only once the dialog is built, so OK is disabled after show(); the
        // -1 above means no reason is preselected.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        return dialog;
    }
}
