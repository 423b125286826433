/*
 * Routes a view click to the GuideActivity's onBackPressed, so the click behaves exactly like the
 * system back key.
 */
package app.ui.actions;

import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final GuideActivity activity;

    public BackPressClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onBackPressed();
    }

}
