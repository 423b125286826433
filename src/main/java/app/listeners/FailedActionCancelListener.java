/*
 * Click handler that runs the cancel callback of its stored failed action on every tap.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.providers.timeline.FailedAction;

public final class FailedActionCancelListener implements View.OnClickListener {

    public final FailedAction action;

    public FailedActionCancelListener(FailedAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.cancel.call();
    }
}
