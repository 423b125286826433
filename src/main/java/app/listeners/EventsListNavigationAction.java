/*
 * Navigates from events home to the events list with parameters fixed when the action is built.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsHomeFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventsListParams;

import rx.functions.Action0;

public final class EventsListNavigationAction implements Action0 {
    public final EventsHomeFragment fragment;
    public final EventsListParams params;

    public EventsListNavigationAction(EventsHomeFragment fragment, EventsListParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    /**
     * Each call requests the switch again with the same params object, so repeated runs ask for
     * the list with identical settings.
     */
    @Override
    public final void call() {
        fragment.contentSwitcher().switchContent(ContentTypes.EVENTS_LIST, params);
    }
}
