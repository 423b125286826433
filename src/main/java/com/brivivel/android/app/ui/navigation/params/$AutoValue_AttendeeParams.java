/*
 * Wraps one non-null attendee id string as an immutable value whose equality, hash and text form
 * all come from that id alone.
 */
package com.brivivel.android.app.ui.navigation.params;

public abstract class $AutoValue_AttendeeParams extends AttendeeParams {
  public final String attendeeId;

  public $AutoValue_AttendeeParams(
      String attendeeId) {
    // Refusing null here is what lets equals and hashCode call methods on attendeeId without null
    // guards.
    if (attendeeId == null) {
      throw new NullPointerException("Null attendeeId");
    }
    this.attendeeId = attendeeId;
  }

  @Override
  public String attendeeId() {
    return attendeeId;
  }

  @Override
  public String toString() {
    return "AttendeeParams{"
        + "attendeeId=" + attendeeId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AttendeeParams) {
      AttendeeParams that = (AttendeeParams) o;
      return (this.attendeeId.equals(that.attendeeId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one property the result is 1000003 XOR the id's String hash; for example, id "a" has
    // hash 97, which gives 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.attendeeId.hashCode();
    return h;
  }

}
