/*
 * Dialog button handler that checks out the captured event when a network is available; without
 * one it only shows a "no internet" alert.
 */
package app.listeners;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.EventsFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

public final class EventCheckoutClickListener implements DialogInterface.OnClickListener {
    public final EventsFragment fragment;
    public final Event event;

    public EventCheckoutClickListener(EventsFragment fragment, Event event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (!Utils.isNetworkAvailable(fragment.getActivity())) {
            Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.alert), fragment.getString(R.string.no_internet_connection));
        } else {
            // The refresh spinner is started before the presenter is asked to check out.
            fragment.swipeRefreshLayout.setRefreshing(true);
            fragment.eventsListPresenter.checkoutEvent(event);
        }
    }
}
