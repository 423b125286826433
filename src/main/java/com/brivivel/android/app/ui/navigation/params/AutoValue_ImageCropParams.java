/*
 * Parcels ImageCropParams as image Uri, the two aspect-ratio ints and the fixed flag, read back in
 * that order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ImageCropParams extends $AutoValue_ImageCropParams {
  public static final Parcelable.Creator<AutoValue_ImageCropParams> CREATOR = new Parcelable.Creator<AutoValue_ImageCropParams>() {
    @Override
    public AutoValue_ImageCropParams createFromParcel(Parcel in) {
      return new AutoValue_ImageCropParams(
          in.<Uri>readParcelable(ImageCropParams.class.getClassLoader()),
          in.readInt(),
          in.readInt(),
          in.readInt() == 1
      );
    }
    @Override
    public AutoValue_ImageCropParams[] newArray(int size) {
      return new AutoValue_ImageCropParams[size];
    }
  };

  AutoValue_ImageCropParams(Uri imageUri, int aspectRatioX, int aspectRatioY, boolean aspectRatioFixed) {
    super(imageUri, aspectRatioX, aspectRatioY, aspectRatioFixed);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Uri goes through writeParcelable, which stores its class name so readParcelable can
    // rebuild it; the ratio ints must stay in X then Y order, for a 16 and 9 pair read the other
    // way round would give 9:16.
    dest.writeParcelable(imageUri(), flags);
    dest.writeInt(aspectRatioX());
    dest.writeInt(aspectRatioY());
    dest.writeInt(aspectRatioFixed() ? 1 : 0);
  }
}
