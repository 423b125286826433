/*
 * Replaces an immediate content switch with a deferred one while the navigation drawer is open:
 * each request is stored in a SwitchListener registered on the activity's DrawerLayout, and the
 * drawer is locked closed. Both convenience overloads build SwitcherParams and pass through the
 * generic switchContent, so all requests take this path.
 */
package com.brivivel.android.app.activities.base;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.ui.navigation.ContentType;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

import app.ui.transition.TransitionParams2;

public class DrawerLockingContentSwitcher implements ContentSwitcher {

    public final BaseNavigationDrawerActivity activity;
    /**
     * Wrapped switcher handed in by the activity; this class never calls it directly.
     */
    public final ContentSwitcher switcher;

    /**
     * Holds at most one pending listener; each new request replaces the previous one.
     */
    @Nullable public DrawerLayout.DrawerListener drawerListener;

    public DrawerLockingContentSwitcher(BaseNavigationDrawerActivity activity, ContentSwitcher switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public <Params extends ContentParams> void switchContent(SwitcherParams<Params> params) {
        // Removing the earlier listener first means repeated requests keep only the latest one
        // registered.
        if (drawerListener != null) {
            activity.mDrawerLayout.removeDrawerListener(drawerListener);
            drawerListener = null;
        }
        drawerListener = new SwitchListener(this, params);

        activity.mDrawerLayout.addDrawerListener(drawerListener);
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and stops the user from reopening it.
        activity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public <Params extends ContentParams> void switchContentForResult(ContentType<Params> contentType, Params params, int requestCode) {
        // For-result requests use the default transition together with the request code.
        switchContent(SwitcherParams.create(contentType, params, TransitionParams2.createDefault().build(), requestCode));
    }

    @Override
    public <Params extends ContentParams> void switchContent(ContentType<Params> contentType, Params params) {
        switchContent(SwitcherParams.create(contentType, params));
    }
}
