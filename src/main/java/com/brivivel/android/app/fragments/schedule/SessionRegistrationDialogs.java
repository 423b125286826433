/*
 * Shows the dialogs behind session registration: one chosen by the session's registration status,
 * a bottom sheet of reminder choices, and a yes/no prompt about applying a reminder to all
 * registered sessions. All methods are static and hold no state. Each call builds its dialog or
 * sheet and shows it at once. The caller's rx actions are wrapped in callback objects, so they run
 * only when the user picks the matching button or item.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import app.fragments.schedule.listeners.ApplyAllRemindersDialogCallback;
import app.fragments.schedule.listeners.ApplyOneReminderDialogCallback;
import app.fragments.schedule.listeners.CancelModifyDialogCallback;
import app.fragments.schedule.listeners.ModifyReminderDialogCallback;
import app.fragments.schedule.listeners.RegistrationModifyAction;
import app.fragments.schedule.listeners.ReminderCallback;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.utils.Reminder;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import androidx.core.content.ContextCompat;

public class SessionRegistrationDialogs {

    public static void showModificationDialog(Context context,
                                              FragmentManager supportFragmentManager,
                                              RegistrationSession session,
                                              List<? extends Session> registeredSessions,
                                              Action0 onModifyAction) {
        // The builder is created up front so that each dialog case below can fill it in and show
        // it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Statuses that have no case here match nothing, and no dialog appears for them.
        switch (session.getStatus()) {
            case REGISTERED:
                Logbook.logRegistrationTapIncluded();
                builder.title(R.string.included_session);
                builder.content(R.string.modify_included_session_message);
                builder.negativeText(R.string.close);
                builder.show();
                break;
            // This is the only status offering a destructive choice. The positive "remove" button
            // gets a callback built from onModifyAction, and the negative button gets the shared
            // cancel callback instance.
            case REGISTERED_OPTIONAL:
                Logbook.logRegistrationTapRegistered();
                builder.title(R.string.registered_session);
                builder.content(R.string.modify_registered_session_message);
                builder.negativeText(android.R.string.cancel);
                builder.onNegative(CancelModifyDialogCallback.INSTANCE);
                builder.positiveText(R.string.remove);
                builder.positiveColor(ContextCompat.getColor(context, R.color.salmon));
                builder.onPositive(new ModifyReminderDialogCallback(onModifyAction));
                builder.show();
                break;
            case FULL:
                builder.title(R.string.session_full);
                builder.content(R.string.session_full_alert_message);
                builder.negativeText(R.string.close);
                builder.show();
                break;
            // Overlapping sessions skip the builder. A confirmation fragment gets the
            // already-registered sessions, the session's zone id and the modify action, so the
            // user can weigh the conflict.
            case AVAILABLE_OVERLAPPED:
                OverlapConfirmationFragment.show(session,
                        registeredSessions,
                        session.settings().zoneId(),
                        supportFragmentManager,
                        new RegistrationModifyAction(onModifyAction));
                break;
            case UNAVAILABLE:
                Logbook.logRegistrationTapUnavailable();
                builder.title(R.string.unavailable_session);
                builder.content(R.string.modify_unavailable_session_message);
                builder.negativeText(R.string.close);
                builder.show();
                break;
        }
    }

    public static void showModificationDisabledDialog(Context context, RegistrationSession session) {
        // This branches on the enum's position, not its constant names, so reordering the status
        // enum changes which message appears.
        int ordinal = session.getStatus().ordinal();
        // Ordinals 5 and 6 get the general modification-disabled message and log. Every other
        // status gets the already-registered message.
        if (ordinal != 5 && ordinal != 6) {
            Logbook.logRegistrationTapAlreadyRegistered();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.registered_session_modification_disabled_message);
            builder.negativeText(R.string.close).show();
        } else {
            Logbook.logRegistrationTapModificationDisabled();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.modification_disabled_message);
            builder.negativeText(R.string.close).show();
        }
    }

    public static void showReminderDialog(FragmentManager supportFragmentManager,
                                          Action1<Reminder> reminderAction) {
        // The sheet lists the items in insertion order: MIN_10, MIN_30, MIN_60, then NONE last.
        ArrayList<ReminderItem> menu = new ArrayList<>();
        menu.add(new ReminderItem(Reminder.MIN_10));
        menu.add(new ReminderItem(Reminder.MIN_30));
        menu.add(new ReminderItem(Reminder.MIN_60));
        menu.add(new ReminderItem(Reminder.NONE));
        // The chosen item reaches reminderAction through a ReminderCallback set on the sheet that
        // show returns.
        RemindersBottomSheet.show(supportFragmentManager, menu).setOnItemClick(new ReminderCallback(reminderAction));
    }

    public static void showSetReminderForAllRegisteredSessionsDialog(Context context,
                                                                     int count,
                                                                     Action0 applyReminderForAll,
                                                                     Action0 applyReminderForOne) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // count is turned into a string before it fills the message placeholder. For example, 4 is
        // passed as "4".
        builder.content(context.getString(R.string.set_reminder_for_all_sessions, String.valueOf(count)));
        builder.positiveText(R.string.yes);
        builder.onPositive(new ApplyAllRemindersDialogCallback(applyReminderForAll));
        // negativeText returns the same builder, so occupiedBuilder is the dialog set up above
        // with its positive button. Showing it shows both buttons.
        MaterialDialog.Builder occupiedBuilder = builder.negativeText(R.string.no);
        occupiedBuilder.onNegative(new ApplyOneReminderDialogCallback(applyReminderForOne));
        occupiedBuilder.show();
    }
}
