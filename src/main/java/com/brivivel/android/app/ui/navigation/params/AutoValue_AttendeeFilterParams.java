/*
 * Parcels AttendeeFilterParams as two values, the filter and then the available filters, and
 * rebuilds them in that same order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;

final class AutoValue_AttendeeFilterParams extends $AutoValue_AttendeeFilterParams {
  public static final Parcelable.Creator<AutoValue_AttendeeFilterParams> CREATOR = new Parcelable.Creator<AutoValue_AttendeeFilterParams>() {
    @Override
    public AutoValue_AttendeeFilterParams createFromParcel(Parcel in) {
      // Each readValue result is cast to the type expected at its position, so writing the two in
      // a different order than they are read would fail with a ClassCastException; a null written
      // by writeValue comes back as null.
      return new AutoValue_AttendeeFilterParams(
          (AttendeeFilter) in.readValue(AttendeeFilterParams.class.getClassLoader()),
          (AttendeeAvailableFilters) in.readValue(AttendeeFilterParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_AttendeeFilterParams[] newArray(int size) {
      return new AutoValue_AttendeeFilterParams[size];
    }
  };

  AutoValue_AttendeeFilterParams(AttendeeFilter attendeeFilter, AttendeeAvailableFilters availableFilters) {
    super(attendeeFilter, availableFilters);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(attendeeFilter());
    dest.writeValue(availableFilters());
  }
}
