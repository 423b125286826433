package app.adapters.editavatar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.settings.RecommendationsSettingsDialogs$SwitchOffReason;

import rx.functions.Action1;

public final class SwitchOffReasonCallback implements MaterialDialog.SingleButtonCallback {
    public final Action1 action;

    public SwitchOffReasonCallback(Action1 action1) {
        this.action = action1;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The selected index maps straight onto the SwitchOffReason enum order, so list items and
        // enum constants must stay in the same order.
        this.action.call(RecommendationsSettingsDialogs$SwitchOffReason.values()[materialDialog.getSelectedIndex()]);
    }
}
