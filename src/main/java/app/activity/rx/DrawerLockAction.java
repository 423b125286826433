/*
 * Turns each emitted Boolean into a lock mode on the activity's DrawerLayout, so a stream of lock
 * flags drives the drawer directly.
 */
package app.activity.rx;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

import rx.functions.Action1;

public final class DrawerLockAction implements Action1 {

    public final BaseNavigationDrawerActivity activity;

    public DrawerLockAction(BaseNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        // The value must be a non-null Boolean. Another type fails the cast, and null fails when
        // it is unboxed in the if.
        Boolean locked = (Boolean) object;
        // 1 = locked closed, 0 = unlocked
        if(locked) {
            activity.mDrawerLayout.setDrawerLockMode(1);
        } else {
            activity.mDrawerLayout.setDrawerLockMode(0);
        }
    }
}
