/*
 * Click listener that finishes the given activity. It ignores the clicked view, so any view it is
 * attached to closes the screen.
 */
package app.activity.rx;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

public final class FinishActivityOnClick implements View.OnClickListener {

    public final BaseNavigationDrawerActivity activity;

    public FinishActivityOnClick(BaseNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { activity.finish(); }
}
