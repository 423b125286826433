/*
 * Parcels the fragment class name and its argument Bundle, in that order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_BaseFragmentParams extends $AutoValue_BaseFragmentParams {
  public static final Parcelable.Creator<AutoValue_BaseFragmentParams> CREATOR = new Parcelable.Creator<AutoValue_BaseFragmentParams>() {
    @Override
    public AutoValue_BaseFragmentParams createFromParcel(Parcel in) {
      // The Bundle is read with this class's loader so Parcelable values inside it, such as the
      // schedule params that NavigationParams puts under content_params, can be rebuilt when the
      // Bundle is unpacked.
      return new AutoValue_BaseFragmentParams(
          in.readString(),
          in.readBundle(BaseFragmentParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_BaseFragmentParams[] newArray(int size) {
      return new AutoValue_BaseFragmentParams[size];
    }
  };

  AutoValue_BaseFragmentParams(String fragmentClassName, Bundle fragmentArgs) {
    super(fragmentClassName, fragmentArgs);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(fragmentClassName());
    dest.writeBundle(fragmentArgs());
  }
}
