/*
 * Makes PhotoGalleryParams parcelable: writeToParcel stores its single feature with writeValue,
 * and CREATOR reads it back with readValue, finding the stored class through this package's
 * PhotoGalleryParams class loader.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

final class AutoValue_PhotoGalleryParams extends $AutoValue_PhotoGalleryParams {
  public static final Parcelable.Creator<AutoValue_PhotoGalleryParams> CREATOR = new Parcelable.Creator<AutoValue_PhotoGalleryParams>() {
    @Override
    public AutoValue_PhotoGalleryParams createFromParcel(Parcel in) {
      // The cast holds because writeToParcel writes nothing but the feature, and a feature written
      // as null comes back as null.
      return new AutoValue_PhotoGalleryParams(
          (PhotoGalleryFeature) in.readValue(PhotoGalleryParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_PhotoGalleryParams[] newArray(int size) {
      return new AutoValue_PhotoGalleryParams[size];
    }
  };

  AutoValue_PhotoGalleryParams(PhotoGalleryFeature photoGalleryFeature) {
    super(photoGalleryFeature);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(photoGalleryFeature());
  }
}
