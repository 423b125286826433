/*
 * Lets PlaceParams be written to and rebuilt from a Parcel: writeToParcel stores the one Place
 * with writeValue, and CREATOR reads it back with readValue and casts it.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.Place;

final class AutoValue_PlaceParams extends $AutoValue_PlaceParams {
  public static final Parcelable.Creator<AutoValue_PlaceParams> CREATOR = new Parcelable.Creator<AutoValue_PlaceParams>() {
    @Override
    public AutoValue_PlaceParams createFromParcel(Parcel in) {
      // The class loader of PlaceParams resolves the stored value's class when it is read back.
      return new AutoValue_PlaceParams(
          (Place) in.readValue(PlaceParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_PlaceParams[] newArray(int size) {
      return new AutoValue_PlaceParams[size];
    }
  };

  AutoValue_PlaceParams(Place place) {
    super(place);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(place());
  }
}
