/*
 * Carries an event id, an Event and an optional provided event code as one immutable value. The id
 * and the event must be non-null while the code may be null, so equals and hashCode use the first
 * two directly and guard the third. Both eventId and event are stored exactly as passed, with no
 * check that they agree.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.events.Event;

public abstract class $AutoValue_EventCardParams extends EventCardParams {
  public final String eventId;
  public final Event event;
  public final String providedEventCode;

  public $AutoValue_EventCardParams(
      String eventId,
      Event event,
      String providedEventCode) {
    // Checks run in argument order, so when both eventId and event are null the exception names
    // eventId.
    if (eventId == null) {
      throw new NullPointerException("Null eventId");
    }
    this.eventId = eventId;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
    // There is no check here because providedEventCode is the only nullable property of this
    // class.
    this.providedEventCode = providedEventCode;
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
  public String providedEventCode() {
    return providedEventCode;
  }

  @Override
  public String toString() {
    return "EventCardParams{"
        + "eventId=" + eventId + ", "
        + "event=" + event + ", "
        + "providedEventCode=" + providedEventCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventCardParams) {
      EventCardParams that = (EventCardParams) o;
      return (this.eventId.equals(that.eventId()))
           && (this.event.equals(that.event()))
           && (this.providedEventCode == null ? that.providedEventCode() == null : this.providedEventCode.equals(that.providedEventCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.eventId.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    // A null code adds 0 after the last multiply, so the hash then comes from eventId and event
    // alone.
    h ^= (providedEventCode == null) ? 0 : this.providedEventCode.hashCode();
    return h;
  }

}
