/*
 * Rx action run with an Event picked from the events list. It chooses one of three outcomes: open
 * the event screen, refuse with an alert, or show the event card inside the events fragment.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import java.util.Objects;

import rx.functions.Action1;

public final class EventClickAction2 implements Action1 {
    public final EventsFragment eventsFragment;

    public EventClickAction2(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public final void call(Object obj) {
        Event event = (Event) obj;
        Objects.requireNonNull(eventsFragment);
        // The event opens only when the check-in function gives true and access is granted.
        // Boolean.FALSE is the fallback passed to nullSafe.
        if (Utils.nullSafe(new EventCheckedInFunc(event), Boolean.FALSE).booleanValue() && event.access().booleanValue()) {
            // The opening is recorded in the global preferences before the event activity is
            // started.
            Utils.eventOpened(event.id(), eventsFragment.mGlobalPrefs);
            eventsFragment.startActivity(IntentUtils.createOpenEventIntent(eventsFragment.getActivity(), eventsFragment.appId, event.id()));
        } else if (!event.access()) {
            Utils.showAlert(eventsFragment.getBaseActivity(), eventsFragment.getString(R.string.event_access_denied));
        } else {
            // The check-in test failed but access is granted, so the profile view is reported and
            // the event card is shown in place.
            eventsFragment.keenHelper.reportOpenEventProfile(event.id());
            eventsFragment.contentSwitcher().switchContent(ContentTypes.EVENT_CARD, EventCardParams.forSimpleEvent(event));
        }
    }
}
