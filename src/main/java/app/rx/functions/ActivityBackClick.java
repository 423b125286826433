/*
 * Forwards each click on the view it is attached to into the activity's onBackPressed; the clicked
 * view itself is not read.
 */
package app.rx.functions;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;

public final class ActivityBackClick implements View.OnClickListener {
    public final BaseAppActivity activity;
    public ActivityBackClick(BaseAppActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
