/*
 * Maps a list position to the card of the Event stored there; the element must be an Event and the
 * position within range.
 */
package app.adapters.events.callbacks;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Func2;

public final class EventCardFunc implements Func2 {
  public EventCardFunc() {
  }
  @Override public final Object call(Object items, Object position) {
    return ((Event) ((List) items).get((Integer) position)).card();
  }
  public static final EventCardFunc instance = new EventCardFunc();
}
