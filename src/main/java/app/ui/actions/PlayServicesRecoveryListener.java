/*
 * Dialog button listener that launches the recovery PendingIntent carried by a GcmError, whichever
 * button was pressed. If that intent has been cancelled, the failure is only logged as a Timber
 * warning and the click has no other effect.
 */
package app.ui.actions;

import android.app.PendingIntent;
import android.content.DialogInterface;

import com.brivivel.android.app.gcm.GcmUtils;

import timber.log.Timber;

public final class PlayServicesRecoveryListener implements DialogInterface.OnClickListener {

    public final GcmUtils.GcmError pendingError;

    public PlayServicesRecoveryListener(GcmUtils.GcmError pendingError) {

        this.pendingError = pendingError;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        final GcmUtils.GcmError error = this.pendingError;
        try {
            error.recoverPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // new Object[0] supplies no format arguments, so the message is logged as written.
            Timber.w(e, "can not launch play services pending intent", new Object[0]);
        }
    }
}
