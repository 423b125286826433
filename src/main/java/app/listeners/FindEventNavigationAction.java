/*
 * Opens the find-event screen with find-any parameters whenever its source emits, whatever the
 * emitted value is.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsSearchFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;

import rx.functions.Action1;

public final class FindEventNavigationAction implements Action1<Object> {
    public final EventsSearchFragment fragment;

    public FindEventNavigationAction(EventsSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The parameter is typed as Object so the action can subscribe to any stream, and the value is
     * never read.
     */
    @Override
    public final void call(Object ignored) {
        fragment.contentSwitcher().switchContent(ContentTypes.FIND_EVENT, FindEventParams.findAny());
    }
}
