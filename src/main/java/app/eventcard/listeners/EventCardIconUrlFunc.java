/*
 * Deferred supplier that returns the icon URL of its event card, reading it only when called.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.model.events.EventCard;

import rx.functions.Func0;

public final class EventCardIconUrlFunc implements Func0<String> {
  public final EventCard card;

    public EventCardIconUrlFunc(EventCard card) {
        this.card = card;
    }

  @Override
  public String call() {
    return card.icon().getURL();
  }
}
