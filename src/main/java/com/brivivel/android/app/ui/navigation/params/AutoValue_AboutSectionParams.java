/*
 * Writes and reads AboutSectionParams to and from a Parcel; writeToParcel and createFromParcel
 * must use the same order, section first and flag second.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.AboutSection;

final class AutoValue_AboutSectionParams extends $AutoValue_AboutSectionParams {
  public static final Parcelable.Creator<AutoValue_AboutSectionParams> CREATOR = new Parcelable.Creator<AutoValue_AboutSectionParams>() {
    @Override
    public AutoValue_AboutSectionParams createFromParcel(Parcel in) {
      // readValue uses this class loader so the AboutSection class can be found; the flag comes
      // back true only for a stored 1, so any other int reads as false.
      return new AutoValue_AboutSectionParams(
          (AboutSection) in.readValue(AboutSectionParams.class.getClassLoader()),
          in.readInt() == 1
      );
    }
    @Override
    public AutoValue_AboutSectionParams[] newArray(int size) {
      return new AutoValue_AboutSectionParams[size];
    }
  };

  AutoValue_AboutSectionParams(AboutSection aboutSection, boolean openingAsFeature) {
    super(aboutSection, openingAsFeature);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(aboutSection());
    dest.writeInt(openingAsFeature() ? 1 : 0);
  }
}
