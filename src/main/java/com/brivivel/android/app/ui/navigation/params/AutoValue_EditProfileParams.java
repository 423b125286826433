/*
 * Parcels EditProfileParams as its single completeProfile flag.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EditProfileParams extends $AutoValue_EditProfileParams {
  public static final Parcelable.Creator<AutoValue_EditProfileParams> CREATOR = new Parcelable.Creator<AutoValue_EditProfileParams>() {
    @Override
    public AutoValue_EditProfileParams createFromParcel(Parcel in) {
      return new AutoValue_EditProfileParams(
          in.readInt() == 1
      );
    }
    @Override
    public AutoValue_EditProfileParams[] newArray(int size) {
      return new AutoValue_EditProfileParams[size];
    }
  };

  AutoValue_EditProfileParams(boolean completeProfile) {
    super(completeProfile);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The flag travels as an int, 1 for true and 0 for false; reading treats only 1 as true, so
    // both sides must keep this encoding.
    dest.writeInt(completeProfile() ? 1 : 0);
  }
}
