/*
 * Parcels SpeakerParams by writing its one Speaker with writeValue; CREATOR reads it back with
 * readValue and casts it to Speaker.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.Speaker;

final class AutoValue_SpeakerParams extends $AutoValue_SpeakerParams {
  public static final Parcelable.Creator<AutoValue_SpeakerParams> CREATOR = new Parcelable.Creator<AutoValue_SpeakerParams>() {
    @Override
    public AutoValue_SpeakerParams createFromParcel(Parcel in) {
      // The stored value's class is found through the SpeakerParams class loader, and a null
      // speaker comes back as null.
      return new AutoValue_SpeakerParams(
          (Speaker) in.readValue(SpeakerParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_SpeakerParams[] newArray(int size) {
      return new AutoValue_SpeakerParams[size];
    }
  };

  AutoValue_SpeakerParams(Speaker speaker) {
    super(speaker);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(speaker());
  }
}
