package app.ui.actions;

import com.brivivel.android.app.activities.GuideActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation listener bound to one GuideActivity.
 */
public final class BottomNavListener implements BottomNavigationView.b{

    public final GuideActivity activity;

    public BottomNavListener(GuideActivity activity) {
        this.activity = activity;
    }

}
