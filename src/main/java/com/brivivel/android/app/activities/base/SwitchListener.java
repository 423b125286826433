/*
 * Holds the switcher and the params of one held-back switch, and shares state with that switcher.
 * When the drawer finishes closing, this listener gives up the switcher's drawerListener slot
 * before carrying out the switch.
 */
package com.brivivel.android.app.activities.base;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

/**
 * Waits for the drawer that DrawerLockingContentSwitcher locked closed to finish closing, then
 * unlocks it and switches to the pending content.
 */
public class SwitchListener<Params extends ContentParams> extends DrawerLayout.SimpleDrawerListener {

    public final DrawerLockingContentSwitcher contentSwitcher;
    public final SwitcherParams<Params> params;

    public SwitchListener(DrawerLockingContentSwitcher contentSwitcher, SwitcherParams<Params> params) {
        this.contentSwitcher = contentSwitcher;
        this.params = params;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        final DrawerLayout drawerLayout = contentSwitcher.activity.mDrawerLayout;
        // Removed first, so this runs only once even if the drawer closes again later.
        drawerLayout.removeDrawerListener(this);
        // Clears the switcher's reference to this listener, which has now done its work.
        contentSwitcher.drawerListener = null;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The switch comes last, after the drawer is unlocked.
        contentSwitcher.switcher.switchContent(params);
    }
}
