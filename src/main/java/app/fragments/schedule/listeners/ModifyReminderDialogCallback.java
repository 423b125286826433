/*
 * Dialog callback that runs the supplied action and then logs the registration-modify event
 * through Logbook.
 */
package app.fragments.schedule.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.analytics.Logbook;

import rx.functions.Action0;

public final class ModifyReminderDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final Action0 action;

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The action comes first, so if it throws, the modify event is not logged.
        this.action.call();
        Logbook.logRegistrationModify();
    }

    public ModifyReminderDialogCallback(Action0 action) {
        this.action = action;
    }
}
