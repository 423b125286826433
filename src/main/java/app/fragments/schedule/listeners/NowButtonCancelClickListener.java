/*
 * Click listener that dismisses the now button early by finishing and stopping the controller's
 * countdown timer.
 */
package app.fragments.schedule.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.brivivel.android.app.fragments.schedule.NowButtonViewController;

public final class NowButtonCancelClickListener implements View.OnClickListener {
    public final NowButtonViewController controller;

    @Override
    public final void onClick(View view) {
        CountDownTimer countDownTimer = controller.countDownTimer;
        // With no timer running, the click does nothing.
        if (countDownTimer != null) {
            // onFinish is invoked directly to hide the view at once; cancel then stops the timer
            // so it cannot fire onFinish again later.
            countDownTimer.onFinish();
            controller.countDownTimer.cancel();
            // Clearing the field makes repeated clicks no-ops.
            controller.countDownTimer = null;
        }
    }

    public NowButtonCancelClickListener(NowButtonViewController nowButtonViewController) {
        this.controller = nowButtonViewController;
    }
}
