/*
 * Clears one event's notifications when a notification section is acted on, by reading that
 * section's event id and handing it to the notifications list presenter.
 */
package app.listeners;

import com.brivivel.android.app.adapters.NotificationsListAdapter;
import com.brivivel.android.app.fragments.NotificationsFragment;

import rx.functions.Action1;

public final class NotificationSectionClearAction implements Action1 {
    public final NotificationsFragment fragment;

    public NotificationSectionClearAction(NotificationsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void call(Object section) {
        fragment.notificationsListPresenter.clearNotificationsForEvent(((NotificationsListAdapter.NotificationSection) section).getEventId());
    }
}
