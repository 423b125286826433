package com.brivivel.android.app.activities;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.EventsHomeFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

/**
 * The navigation drawer activity of an app made with the app builder: at the app level of a
 * multi-event app it opens on the events home.
 */
public abstract class BuilderAppNavigationDrawerActivity extends BaseNavigationDrawerActivity {

    @Override
    public BaseAppFragment createDefaultFragment() {
        return new EventsHomeFragment();
    }
}
