/*
 * Click listener that holds the notifications fragment and closes it on every click of the view it
 * is attached to, by forwarding the click to closeFragment.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.NotificationsFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {
    public final NotificationsFragment notificationsFragment;

    public CloseFragmentClickListener(NotificationsFragment notificationsFragment) {
        this.notificationsFragment = notificationsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.notificationsFragment.closeFragment();
    }
}
