/*
 * Click handler for the now button. It gives a short vibration, ends any pending countdown through
 * the controller, and then calls the presenter's scrollToNow.
 */
package app.fragments.schedule.listeners;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;

import com.brivivel.android.app.fragments.schedule.NowButtonViewController;

public final class NowButtonClickListener implements View.OnClickListener {
    public final NowButtonViewController controller;

    @Override
    public final void onClick(View view) {
        NowButtonViewController nowButtonViewController = this.controller;
        ((Vibrator) nowButtonViewController.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(25L);
        CountDownTimer countDownTimer = nowButtonViewController.countDownTimer;
        // Same shutdown as the cancel listener: onFinish hides the view now, cancel stops the
        // timer from firing again, and the field is cleared.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            nowButtonViewController.countDownTimer.cancel();
            nowButtonViewController.countDownTimer = null;
        }
        // The scroll happens whether or not a timer existed.
        nowButtonViewController.presenter.scrollToNow();
    }

    public NowButtonClickListener(NowButtonViewController nowButtonViewController) {
        this.controller = nowButtonViewController;
    }
}
