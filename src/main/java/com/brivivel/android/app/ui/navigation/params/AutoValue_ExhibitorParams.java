/*
 * Parcels ExhibitorParams as the one Exhibitor object.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.Exhibitor;

final class AutoValue_ExhibitorParams extends $AutoValue_ExhibitorParams {
  public static final Parcelable.Creator<AutoValue_ExhibitorParams> CREATOR = new Parcelable.Creator<AutoValue_ExhibitorParams>() {
    @Override
    public AutoValue_ExhibitorParams createFromParcel(Parcel in) {
      return new AutoValue_ExhibitorParams(
          (Exhibitor) in.readValue(ExhibitorParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_ExhibitorParams[] newArray(int size) {
      return new AutoValue_ExhibitorParams[size];
    }
  };

  AutoValue_ExhibitorParams(Exhibitor exhibitor) {
    super(exhibitor);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue records the value's kind along with it, and readValue in the creator uses
    // ExhibitorParams' class loader to rebuild it before the cast back to Exhibitor.
    dest.writeValue(exhibitor());
  }
}
