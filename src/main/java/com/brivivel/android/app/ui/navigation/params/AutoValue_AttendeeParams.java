/*
 * Parcels AttendeeParams as its one attendee id string.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.attendee.Attendee;

final class AutoValue_AttendeeParams extends $AutoValue_AttendeeParams {
  /**
   * Android looks up this CREATOR field to rebuild the object; it reads back exactly the one
   * string that writeToParcel writes, and writeString and readString keep a null id as null.
   */
  public static final Parcelable.Creator<AutoValue_AttendeeParams> CREATOR = new Parcelable.Creator<AutoValue_AttendeeParams>() {
    @Override
    public AutoValue_AttendeeParams createFromParcel(Parcel in) {
      return new AutoValue_AttendeeParams(
          in.readString()
      );
    }
    @Override
    public AutoValue_AttendeeParams[] newArray(int size) {
      return new AutoValue_AttendeeParams[size];
    }
  };

  AutoValue_AttendeeParams(String attendeeId) {
    super(attendeeId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(attendeeId());
  }
}
