/*
 * Countdown that hides a given view when it runs out; ticks are ignored, so only the end matters.
 */
package app.fragments.schedule.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.brivivel.android.app.fragments.schedule.NowButtonViewController;

public class NowButtonCountDownTimer extends CountDownTimer {
    public final View view;

    public NowButtonCountDownTimer(NowButtonViewController nowButtonViewController, long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onFinish() {
        // The now-button listeners also call onFinish directly to hide the view early.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
