/*
 * Turns a clicked position into the search adapter's item at that position and hands it, as an
 * Event, to the wrapped action.
 */
package app.adapters.events.callbacks;

import com.brivivel.android.app.adapters.events.EventsSearchAdapter;
import com.brivivel.android.app.model.events.Event;

import rx.functions.Action1;

public final class EventsSearchClickAction implements Action1 {
  public EventsSearchClickAction(EventsSearchAdapter adapter, Action1 action) {
    this.adapter = adapter;
    this.action = action;
  }
  @Override public final void call(Object value) {
    // A non-Event item at that position throws ClassCastException before the action runs.
    action.call((Event) adapter.getItem((Integer) value));
  }
  public final EventsSearchAdapter adapter;
  public final Action1 action;
}
