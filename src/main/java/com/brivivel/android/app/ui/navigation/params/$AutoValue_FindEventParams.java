/*
 * Holds an event id and an Event as an immutable value, and both are optional. The constructor
 * checks neither one, so every comparison and hash step guards against null.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.events.Event;

public abstract class $AutoValue_FindEventParams extends FindEventParams {
  public final String eventId;
  public final Event event;

  public $AutoValue_FindEventParams(
      String eventId,
      Event event) {
    // Either value, or both, may be null; an instance with both null compares equal to any other
    // instance with both null.
    this.eventId = eventId;
    this.event = event;
  }

  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public Event event() {
    return event;
  }

  @Override
  public String toString() {
    return "FindEventParams{"
        + "eventId=" + eventId + ", "
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FindEventParams) {
      FindEventParams that = (FindEventParams) o;
      return (this.eventId == null ? that.eventId() == null : this.eventId.equals(that.eventId()))
           && (this.event == null ? that.event() == null : this.event.equals(that.event()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each null property adds 0, so with both null the hash is 1000003 * 1000003, which wraps in
    // int to -721379959.
    h ^= (eventId == null) ? 0 : this.eventId.hashCode();
    h *= 1000003;
    h ^= (event == null) ? 0 : this.event.hashCode();
    return h;
  }

}
