/*
 * Flattens SignUpParams into a Parcel as email, verified flag, first name and last name, and
 * CREATOR rebuilds it by reading the four values in exactly that order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SignUpParams extends $AutoValue_SignUpParams {
  public static final Parcelable.Creator<AutoValue_SignUpParams> CREATOR = new Parcelable.Creator<AutoValue_SignUpParams>() {
    @Override
    public AutoValue_SignUpParams createFromParcel(Parcel in) {
      // The reads must follow the order of writeToParcel; swapping the two name reads, for
      // example, would silently exchange first and last name.
      return new AutoValue_SignUpParams(
          in.readString(),
          in.readInt() == 1,
          in.readString(),
          in.readString()
      );
    }
    @Override
    public AutoValue_SignUpParams[] newArray(int size) {
      return new AutoValue_SignUpParams[size];
    }
  };

  AutoValue_SignUpParams(String email, boolean verified, String firstName, String lastName) {
    super(email, verified, firstName, lastName);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(email());
    dest.writeInt(verified() ? 1 : 0);
    dest.writeString(firstName());
    dest.writeString(lastName());
  }
}
