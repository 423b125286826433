/*
 * Forwards bottom navigation selections to GuideActivity.onNavigationItemSelected. The boolean
 * returned there decides whether the tapped item is shown as selected.
 */
package app.ui.actions;

import android.view.MenuItem;

import com.brivivel.android.app.activities.GuideActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener{

    public final GuideActivity activity;

    public BottomNavListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return activity.onNavigationItemSelected(item);
    }
}
