/*
 * Parcels FullscreenPhotoGalleryParams as the open position and the gallery feature, int first.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

final class AutoValue_FullscreenPhotoGalleryParams extends $AutoValue_FullscreenPhotoGalleryParams {
  public static final Parcelable.Creator<AutoValue_FullscreenPhotoGalleryParams> CREATOR = new Parcelable.Creator<AutoValue_FullscreenPhotoGalleryParams>() {
    @Override
    public AutoValue_FullscreenPhotoGalleryParams createFromParcel(Parcel in) {
      // The feature is read with readValue and this class's loader, then cast back to
      // PhotoGalleryFeature.
      return new AutoValue_FullscreenPhotoGalleryParams(
          in.readInt(),
          (PhotoGalleryFeature) in.readValue(FullscreenPhotoGalleryParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_FullscreenPhotoGalleryParams[] newArray(int size) {
      return new AutoValue_FullscreenPhotoGalleryParams[size];
    }
  };

  AutoValue_FullscreenPhotoGalleryParams(int openPosition, PhotoGalleryFeature photoGalleryFeature) {
    super(openPosition, photoGalleryFeature);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The position goes through as a plain int, unchecked here: 3 written is 3 read, whatever the
    // gallery's size.
    dest.writeInt(openPosition());
    dest.writeValue(photoGalleryFeature());
  }
}
