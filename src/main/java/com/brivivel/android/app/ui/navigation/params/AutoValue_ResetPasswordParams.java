/*
 * Writes ResetPasswordParams to a Parcel as the email string and then the step flag, and CREATOR
 * reads the two back in that same order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResetPasswordParams extends $AutoValue_ResetPasswordParams {
  public static final Parcelable.Creator<AutoValue_ResetPasswordParams> CREATOR = new Parcelable.Creator<AutoValue_ResetPasswordParams>() {
    @Override
    public AutoValue_ResetPasswordParams createFromParcel(Parcel in) {
      return new AutoValue_ResetPasswordParams(
          in.readString(),
          in.readInt() == 1
      );
    }
    @Override
    public AutoValue_ResetPasswordParams[] newArray(int size) {
      return new AutoValue_ResetPasswordParams[size];
    }
  };

  AutoValue_ResetPasswordParams(String email, boolean firstStep) {
    super(email, firstStep);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(email());
    dest.writeInt(firstStep() ? 1 : 0);
  }
}
