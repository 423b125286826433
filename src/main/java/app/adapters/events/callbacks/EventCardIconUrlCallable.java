/*
 * Defers reading an event card's icon URL until call(), which reads icon().getURL() from the
 * stored card each time it runs.
 */
package app.adapters.events.callbacks;

import com.brivivel.android.app.model.events.EventCard;

import rx.functions.Func0;

public final class EventCardIconUrlCallable implements Func0 {
  public EventCardIconUrlCallable(EventCard eventCard) {
    this.eventCard = eventCard;
  }
  @Override public final Object call() {
    return eventCard.icon().getURL();
  }
  public final EventCard eventCard;
}
