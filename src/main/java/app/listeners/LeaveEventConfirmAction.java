/*
 * Rx action that asks the user to confirm leaving an Event. The leave itself runs only from the
 * dialog's positive button.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.android.app.fragments.EventsFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class LeaveEventConfirmAction implements Action1 {
    public final EventsFragment eventsFragment;

    public LeaveEventConfirmAction(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public final void call(Object obj) {
        Event event = (Event) obj;
        AlertDialog.Builder builder = new AlertDialog.Builder(eventsFragment.getActivity());
        // The event card's name is filled into the confirmation question.
        builder.setMessage(eventsFragment.getString(R.string.leaving_confirmation_question, event.card().name()));
        // A null listener means cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        // The fragment and the event are handed to EventCheckoutClickListener so the checkout can
        // run on confirm.
        builder.setPositiveButton(R.string.leave, new EventCheckoutClickListener(eventsFragment, event));
        builder.create().show();
    }
}
