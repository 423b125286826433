/*
 * Button callback for the switch-off reason dialog. It maps the selected list index to the
 * RecommendationsSettingsDialogs$SwitchOffReason constant at that position and passes it to the
 * wrapped action.
 */
package app.adapters.editavatar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.settings.RecommendationsSettingsDialogs$SwitchOffReason;

import rx.functions.Action1;

public final class SwitchOffReasonCallback implements MaterialDialog.SingleButtonCallback {
    public final Action1 action;

    public SwitchOffReasonCallback(Action1 action) {
        this.action = action;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The list order must match the enum's declaration order, since index 0 yields the first
        // constant; an index outside the array throws ArrayIndexOutOfBoundsException.
        this.action.call(RecommendationsSettingsDialogs$SwitchOffReason.values()[dialog.getSelectedIndex()]);
    }
}
