/*
 * Pairs an AttendeeFilter with an AttendeeAvailableFilters as an immutable value, and the
 * constructor refuses null for either one. equals and hashCode fold in the same two properties in
 * the same order, which keeps equal instances hash-equal.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;

public abstract class $AutoValue_AttendeeFilterParams extends AttendeeFilterParams {
  public final AttendeeFilter attendeeFilter;
  public final AttendeeAvailableFilters availableFilters;

  public $AutoValue_AttendeeFilterParams(
      AttendeeFilter attendeeFilter,
      AttendeeAvailableFilters availableFilters) {
    // Each argument is checked just before its own field is set, so a null filter throws before
    // availableFilters is looked at.
    if (attendeeFilter == null) {
      throw new NullPointerException("Null attendeeFilter");
    }
    this.attendeeFilter = attendeeFilter;
    if (availableFilters == null) {
      throw new NullPointerException("Null availableFilters");
    }
    this.availableFilters = availableFilters;
  }

  @Override
  public AttendeeFilter attendeeFilter() {
    return attendeeFilter;
  }

  @Override
  public AttendeeAvailableFilters availableFilters() {
    return availableFilters;
  }

  @Override
  public String toString() {
    return "AttendeeFilterParams{"
        + "attendeeFilter=" + attendeeFilter + ", "
        + "availableFilters=" + availableFilters
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AttendeeFilterParams implementation can be compared, because the other object is read
    // through its accessors rather than its fields.
    if (o instanceof AttendeeFilterParams) {
      AttendeeFilterParams that = (AttendeeFilterParams) o;
      return (this.attendeeFilter.equals(that.attendeeFilter()))
           && (this.availableFilters.equals(that.availableFilters()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each property multiplies by 1000003 and then XORs in that property's
    // hash, so swapping the two values generally changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.attendeeFilter.hashCode();
    h *= 1000003;
    h ^= this.availableFilters.hashCode();
    return h;
  }

}
