/*
 * Dialog click listener that asks the day fragment's presenter to log out.
 */
package app.fragments.schedule.listeners;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.schedule.DayFragment;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    public final DayFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so every button this listener is set on triggers logout.
        this.fragment.presenter.logout();
    }

    public LogoutDialogClickListener(DayFragment dayFragment) {
        this.fragment = dayFragment;
    }
}
