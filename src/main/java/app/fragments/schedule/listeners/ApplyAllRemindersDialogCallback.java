/*
 * Dialog button callback that runs a supplied action and then logs the apply-reminder-to-all event
 * through Logbook.
 */
package app.fragments.schedule.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.analytics.Logbook;

import rx.functions.Action0;

public final class ApplyAllRemindersDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final Action0 action;

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The action runs before the log call, so if it throws, the event is never logged.
        this.action.call();
        Logbook.logRegistrationApplyReminderToAll();
    }

    public ApplyAllRemindersDialogCallback(Action0 action) {
        this.action = action;
    }
}
