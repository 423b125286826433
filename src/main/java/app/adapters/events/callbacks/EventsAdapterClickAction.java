/*
 * Turns a clicked position into the events adapter's item at that position and hands that item to
 * the wrapped action; the value must be an Integer.
 */
package app.adapters.events.callbacks;

import com.brivivel.android.app.adapters.events.EventsAdapter;

import rx.functions.Action1;

public final class EventsAdapterClickAction implements Action1 {
  public EventsAdapterClickAction(EventsAdapter adapter, Action1 action) {
    this.adapter = adapter;
    this.action = action;
  }
  @Override public final void call(Object value) {
    action.call(adapter.getItem((Integer) value));
  }
  public final EventsAdapter adapter;
  public final Action1 action;
}
