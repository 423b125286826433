/*
 * Dialog button listener that finishes the held activity. The which argument is ignored, so every
 * button has the same effect.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.brivivel.android.app.activities.BaseMainActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final BaseMainActivity activity;

    public FinishOnClickListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
