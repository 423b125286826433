/*
 * Parcels OrganizationCardParams as its single organization id string.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OrganizationCardParams extends $AutoValue_OrganizationCardParams {
  public static final Parcelable.Creator<AutoValue_OrganizationCardParams> CREATOR = new Parcelable.Creator<AutoValue_OrganizationCardParams>() {
    @Override
    public AutoValue_OrganizationCardParams createFromParcel(Parcel in) {
      return new AutoValue_OrganizationCardParams(
          in.readString()
      );
    }
    @Override
    public AutoValue_OrganizationCardParams[] newArray(int size) {
      return new AutoValue_OrganizationCardParams[size];
    }
  };

  AutoValue_OrganizationCardParams(String organizationId) {
    super(organizationId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString here and readString in the creator are the only two steps, so adding a field
    // means adding both a write and a matching read at the same position.
    dest.writeString(organizationId());
  }
}
