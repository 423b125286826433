/*
 * Click listener that forwards any click on its view to the held activity's onBackPressed,
 * ignoring which view was clicked.
 */
package app.rx.functions;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;

public final class ActivityBackButton implements View.OnClickListener {
    public final BaseAppActivity activity;
    public ActivityBackButton(BaseAppActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
