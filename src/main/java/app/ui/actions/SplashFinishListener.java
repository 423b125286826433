/*
 * Closes the splash activity when any button of its dialog is clicked, since which is not
 * inspected.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.brivivel.android.app.activities.SplashActivity;

public final class SplashFinishListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
