/*
 * Holds a required image Uri, two aspect-ratio ints and a fixed-ratio flag as an immutable value.
 * Only the Uri is null-checked; the ratio values are stored with no range check, so zero or
 * negative numbers pass through. equals and hashCode cover all four properties in declaration
 * order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.net.Uri;

public abstract class $AutoValue_ImageCropParams extends ImageCropParams {
  public final Uri imageUri;
  public final int aspectRatioX;
  public final int aspectRatioY;
  public final boolean aspectRatioFixed;

  public $AutoValue_ImageCropParams(
      Uri imageUri,
      int aspectRatioX,
      int aspectRatioY,
      boolean aspectRatioFixed) {
    if (imageUri == null) {
      throw new NullPointerException("Null imageUri");
    }
    this.imageUri = imageUri;
    // The ratio parts are kept as separate ints and are never reduced, so 16:9 and 32:18 are
    // distinct values that compare unequal.
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
    this.aspectRatioFixed = aspectRatioFixed;
  }

  @Override
  public Uri imageUri() {
    return imageUri;
  }

  @Override
  public int aspectRatioX() {
    return aspectRatioX;
  }

  @Override
  public int aspectRatioY() {
    return aspectRatioY;
  }

  @Override
  public boolean aspectRatioFixed() {
    return aspectRatioFixed;
  }

  @Override
  public String toString() {
    return "ImageCropParams{"
        + "imageUri=" + imageUri + ", "
        + "aspectRatioX=" + aspectRatioX + ", "
        + "aspectRatioY=" + aspectRatioY + ", "
        + "aspectRatioFixed=" + aspectRatioFixed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageCropParams) {
      ImageCropParams that = (ImageCropParams) o;
      // The Uri is checked first, then each ratio part and then the flag; all four must match.
      return (this.imageUri.equals(that.imageUri()))
           && (this.aspectRatioX == that.aspectRatioX())
           && (this.aspectRatioY == that.aspectRatioY())
           && (this.aspectRatioFixed == that.aspectRatioFixed());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each int is mixed in as itself and the flag as 1231 or 1237, with a multiply by 1000003
    // before every property, so order matters and 4:3 and 3:4 normally hash differently.
    int h = 1;
    h *= 1000003;
    h ^= this.imageUri.hashCode();
    h *= 1000003;
    h ^= this.aspectRatioX;
    h *= 1000003;
    h ^= this.aspectRatioY;
    h *= 1000003;
    h ^= aspectRatioFixed ? 1231 : 1237;
    return h;
  }

}
