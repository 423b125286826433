/*
 * Shows a tooltip pointing at a toolbar menu item's action view. The caller must set menuItem and
 * tooltipView and turn on shouldShowTooltip; otherwise showTooltip does nothing. When shown, it
 * fills in the text, sets the tooltip's end margin to line it up with the item, makes a tap cancel
 * it, vibrates briefly and starts a NowButtonCountDownTimer. It then tells the presenter and
 * clears the flag, so repeat calls do nothing until the flag is set again.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.fragments.schedule.listeners.NowButtonCancelClickListener;
import app.fragments.schedule.listeners.NowButtonCountDownTimer;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.utils.Utils;

public class NowButtonViewController {

    @BindView(R.id.toolbar)
    public Toolbar vToolbar;
    public MenuItem menuItem;
    public View tooltipView;
    public CountDownTimer countDownTimer;
    public boolean shouldShowTooltip = false;
    public int targetIndex;
    public int iconColor;
    public final Context context;
    public final SchedulePresenter presenter;

    public NowButtonViewController(Context context, SchedulePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void showTooltip() {
        if (shouldShowTooltip) {
            final String text = context.getString(R.string.go_to_current_date_and_time);
            final View tooltip = tooltipView.findViewById(R.id.tooltip);
            final TextView tooltipTextView = tooltip.findViewById(R.id.text);
            tooltipTextView.setText(text);

            int[] viewLocation = new int[2];
            menuItem.getActionView().getLocationInWindow(viewLocation);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tooltip.getLayoutParams();
            // Despite the name, this is 26 dp converted to pixels.
            final int dp24 = Utils.dipToPixels(context, 24 + 2);
            // Screen width minus the item's left x minus half its width gives the distance from
            // the item's centre to the right edge. The 26 dp is then subtracted. For example, on a
            // 1080 px screen with the item at x 900 and 120 px wide, this gives 1080 - 900 - 60 =
            // 120 px before that subtraction.
            layoutParams.setMarginEnd(Utils.getDisplaySize(context).x
                    - viewLocation[0]
                    - (int) (menuItem.getActionView().getWidth() * 0.5)
                    - dp24);
            tooltip.setLayoutParams(layoutParams);

            tooltip.setOnClickListener(new NowButtonCancelClickListener(this));

            tooltip.setVisibility(View.VISIBLE);
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(15);
            // The timer gets 10000 and 5000 along with the tooltip view, and is kept in
            // countDownTimer.
            countDownTimer = new NowButtonCountDownTimer(this, 10000, 5000, tooltip);
            countDownTimer.start();

            presenter.onTooltipShown();
            // The flag is cleared last, so the tooltip appears once per time it is set.
            shouldShowTooltip = false;
        }
    }
}
