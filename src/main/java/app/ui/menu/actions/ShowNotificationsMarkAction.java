/*
 * Shows or hides the notifications mark on the activity of the emitted fragment.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

import rx.functions.Action1;

public final class ShowNotificationsMarkAction implements Action1 {

    public final boolean enabled;

    public ShowNotificationsMarkAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void call(Object obj) {
        BaseAppFragment baseAppFragment = (BaseAppFragment) obj;
        // The flag is fixed at construction, so each instance always applies the same value.
        baseAppFragment.getBaseActivity().showNotificationsMark(this.enabled);
    }
}
