/*
 * Keeps session reminders, which are stored as ScheduleBriefcase objects, and the dialogs that set
 * or remove them. The cache is loaded in the constructor and then changed in place on each toggle.
 * setReminder updates the cache, saves the briefcase, reports enabling to analytics and asks
 * RemindersProvider to refresh. A click is routed through onBookmarkClicked: a bookmarked session
 * is removed, either directly or after a confirmation dialog, while a session that is not
 * bookmarked either gets a dialog to pick the lead time (future sessions) or is added with 0
 * minutes (past sessions).
 */
package com.brivivel.android.app.widget.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.ViewCollections;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.utils.Utils;

import androidx.appcompat.app.AlertDialog;

import app.widget.rating.ChoiceItemBinder;
import app.widget.rating.DialogPositiveListener;

import java.util.List;

import org.threeten.bp.LocalDateTime;

import rx.functions.Action0;
import rx.functions.Action1;

public class SessionReminderController extends BaseBookmarkController<ScheduleBriefcase> {

    private final KeenHelper mKeenHelper;
    private final RemindersProvider remindersProvider;

    public SessionReminderController(BriefcaseHelper briefcaseHelper,
                                     @BriefcaseEventId String eventId,
                                     KeenHelper keenHelper,
                                     RemindersProvider remindersProvider) {
        super(briefcaseHelper, eventId);

        mKeenHelper = keenHelper;
        this.remindersProvider = remindersProvider;

        // The cache is filled at construction so the first isBookmarked or bindBookmarkButton call
        // sees stored reminders.
        update();
    }

    /**
     * Reads only the cache; it does not reload from storage.
     */
    public void bindBookmarkButton(Session s, ImageView view) {
        final ScheduleBriefcase briefcase = bookmarks.get(s.getId());
        if (briefcase != null) {
            view.setImageResource(R.drawable.ic_bookmark_active);
            view.setColorFilter(view.getContext().getResources().getColor(R.color.ocean_blue));
        } else {
            view.setImageResource(R.drawable.ic_bookmark);
            view.clearColorFilter();
        }
    }

    public boolean isBookmarked(String sessionId) {
        return bookmarks.get(sessionId) != null;
    }

    private boolean isFutureSession(Session session) {
        // "Now" is taken in the session's own zone before comparing, so the test does not depend
        // on the device's zone.
        return session.startTime().isAfter(LocalDateTime.now(session.settings().zoneId()));
    }

    public void onBookmarkClicked(final Session s,
                                  final Context ctx,
                                  final Action1<Boolean> callback,
                                  boolean enableTapToRemove) {
        // With enableTapToRemove true, removal is immediate. With false, removal waits for the
        // user to confirm.
        if (bookmarks.get(s.getId()) != null) {
            if (enableTapToRemove) {
                removeReminder(s, callback);
            }
            else {
                showConfirmRemoveReminderDialog(s, ctx, () -> removeReminder(s, callback));
            }
        } else {
            // Only sessions that are still ahead ask for a reminder time
            if (isFutureSession(s)) {
                // The chosen minutes arrive through the action. For personalized sessions the flag
                // is false, so the dialog's neutral button becomes a cancel button.
                showReminderDialog(ctx, minutes -> addReminder(s, callback, minutes),
                        !s.settings().personalized());
            } else {
                // A session that has already started is bookmarked with no lead time and no
                // dialog.
                addReminder(s, callback, 0);
            }
        }
    }

    /**
     * The callback reports the new state, which is true after adding and false after removing.
     */
    private void addReminder(Session session, Action1<Boolean> callback, int minutesBefore) {
        setReminder(session, minutesBefore, true);
        callback.call(true);
    }

    private void removeReminder(Session session, Action1<Boolean> callback) {
        setReminder(session, 0, false);
        callback.call(false);
    }

    /**
     * A briefcase is built even when disabling, with enabled false, so the save records the
     * removal. The cache is changed before the save, so isBookmarked reflects the toggle
     * immediately.
     */
    private void setReminder(Session session, int minutesBefore, boolean enabled) {
        final String sessionId = session.getId();
        final ScheduleBriefcase briefcase =
                ScheduleBriefcase.create(eventId, session, minutesBefore, enabled);

        if (enabled) {
            bookmarks.put(sessionId, briefcase);
        } else {
            bookmarks.remove(sessionId);
        }

        briefcaseHelper.save(briefcase);

        // Only enabling is reported, together with the chosen lead time.
        if (enabled) {
            mKeenHelper.reportFavorite(sessionId, minutesBefore);
        }

        // Runs last, after the save, for both adding and removing.
        remindersProvider.refreshReminders();
    }

    private void showReminderDialog(Context context,
                            Action1<Integer> addReminderAction,
                            boolean preventNeutralButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_session_reminder, null);
        DialogViewHolder holder = new DialogViewHolder(contentView);

        // For personalized sessions the neutral button shows the platform cancel text, and its
        // drawables are cleared.
        if (!preventNeutralButton) {
            holder.neutralBtn.setText(android.R.string.cancel);
            holder.neutralBtn.setCompoundDrawablesRelative(null, null, null, null);
        }

        final Dialog dialog = builder.setView(contentView)
                .create();

        // ChoiceItemBinder is run over each of the four buttons, with the minute values 10, 30, 60
        // and 0, the neutral-button flag, the add action and the dialog.
        ViewCollections.run(
                holder.buttons,
                new ChoiceItemBinder(
                        new int[]{10, 30, 60, 0},
                        preventNeutralButton,
                        addReminderAction, dialog));

        dialog.show();

        // The window is resized after show(): the width becomes 300 dp converted to pixels, and
        // the height stays whatever the window attributes already hold.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setLayout(Utils.dipToPixels(context, 300.0F), params.height);
    }

    private void showConfirmRemoveReminderDialog(Session session, Context context,
                                                 final Action0 callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Personalized sessions use the reminder wording and others use the favorites wording, for
        // both the title and the message.
        builder.setTitle(session.settings().personalized() ? R.string.remove_from_reminders_session_dialog_title
                : R.string.remove_from_favorites_session_dialog_title);
        builder.setMessage(
                        session.settings().personalized() ? R.string.remove_from_reminders_session_dialog_message
                        : R.string.remove_from_favorites_session_dialog_message);
        // Only the positive button runs the removal. Cancel has no listener, so the dialog simply
        // closes and the bookmark stays.
        builder.setPositiveButton(R.string.remove, new DialogPositiveListener(callback))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public Class<ScheduleBriefcase> getBriefcaseClass() {
        return ScheduleBriefcase.class;
    }

    public static class DialogViewHolder {
        /**
         * Bound in order from btn_1 to btn_4; this list is what ChoiceItemBinder is run over.
         */
        @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
        public List<View> buttons;
        @BindView(R.id.neutral_btn)
        public TextView neutralBtn;

        public DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
