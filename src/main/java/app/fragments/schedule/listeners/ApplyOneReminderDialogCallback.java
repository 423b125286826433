/*
 * Dialog button callback that runs a caller-supplied action and then logs the
 * apply-reminder-to-one event through Logbook.
 */
package app.fragments.schedule.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.analytics.Logbook;

import rx.functions.Action0;

public final class ApplyOneReminderDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final Action0 action;

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Runs before the log call; an exception here skips the logging.
        this.action.call();
        Logbook.logRegistrationApplyReminderToOne();
    }

    public ApplyOneReminderDialogCallback(Action0 action) {
        this.action = action;
    }
}
