/*
 * Runs the retry stored in a failed action when its view is clicked; every click calls it again,
 * so repeated taps retry repeatedly.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.providers.timeline.FailedAction;

public final class RetryFailedActionClickListener implements View.OnClickListener {
    public final FailedAction failedAction;

    public RetryFailedActionClickListener(FailedAction failedAction) {
        this.failedAction = failedAction;
    }

    @Override
    public final void onClick(View v) {
        failedAction.retry.call();
    }
}
