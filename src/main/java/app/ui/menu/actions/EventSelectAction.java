/*
 * Forwards a chosen navigation event to the navigation fragment's events presenter.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.adapters.navigation.NavigationItem;
import com.brivivel.android.app.adapters.sections.Item;
import com.brivivel.android.app.fragments.slidingmenu.NavigationFragment;
import com.brivivel.android.app.model.events.Event;

import rx.functions.Action1;

public final class EventSelectAction implements Action1 {

    public final NavigationFragment fragment;

    public EventSelectAction(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a NavigationItem, and the value it wraps must be an Event, or
        // a cast throws.
        Item item = (NavigationItem) obj;
        this.fragment.navigationEventsPresenter.onEventSelected((Event) item.get());
    }
}
