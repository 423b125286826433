/*
 * Finishes the held activity whenever the dialog is dismissed, whether by a button, a back press,
 * an outside tap or a direct dismiss call such as the pause subscription in AccessDeniedDialog.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.brivivel.android.app.activities.BaseMainActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final BaseMainActivity activity;

    public FinishOnDismissListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
