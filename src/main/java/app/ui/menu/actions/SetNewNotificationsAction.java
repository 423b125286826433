/*
 * Sets the new-notification count on the activity of the emitted fragment.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

import rx.functions.Action1;

public final class SetNewNotificationsAction implements Action1 {

    public final int count;

    public SetNewNotificationsAction(int count) {
        this.count = count;
    }

    @Override
    public final void call(Object obj) {
        BaseAppFragment baseAppFragment = (BaseAppFragment) obj;
        // The count is fixed at construction; the emitted fragment selects which activity is
        // updated.
        baseAppFragment.getBaseActivity().setHasNewNotifications(this.count);
    }
}
