/*
 * Parcels InteractiveMapParams as the map, the fixedBothId string and a fixed item of any
 * Parcelable type.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.InteractiveMap;

final class AutoValue_InteractiveMapParams<T extends Parcelable> extends $AutoValue_InteractiveMapParams<T> {
  /**
   * The CREATOR is declared with the raw type because a static field cannot name the class's type
   * parameter T, hence the rawtypes and unchecked suppressions.
   */
  @SuppressWarnings("rawtypes")
  public static final Parcelable.Creator<AutoValue_InteractiveMapParams> CREATOR = new Parcelable.Creator<AutoValue_InteractiveMapParams>() {
    @Override
    @SuppressWarnings("unchecked")
    public AutoValue_InteractiveMapParams createFromParcel(Parcel in) {
      return new AutoValue_InteractiveMapParams(
          (InteractiveMap) in.readValue(InteractiveMapParams.class.getClassLoader()),
          in.readString(),
          in.readParcelable(InteractiveMapParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_InteractiveMapParams[] newArray(int size) {
      return new AutoValue_InteractiveMapParams[size];
    }
  };

  AutoValue_InteractiveMapParams(InteractiveMap map, String fixedBothId, T fixedItem) {
    super(map, fixedBothId, fixedItem);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(map());
    dest.writeString(fixedBothId());
    // writeParcelable stores the item's class name, so readParcelable rebuilds whatever Parcelable
    // subclass was written, not only one fixed type.
    dest.writeParcelable(fixedItem(), flags);
  }
}
