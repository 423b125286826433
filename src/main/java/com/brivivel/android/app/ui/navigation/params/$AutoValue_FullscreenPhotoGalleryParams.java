/*
 * Pairs a start position with a required PhotoGalleryFeature as an immutable value. openPosition
 * is stored with no range check against the gallery, so any int, including a negative one, is
 * accepted.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

public abstract class $AutoValue_FullscreenPhotoGalleryParams extends FullscreenPhotoGalleryParams {
  public final int openPosition;
  public final PhotoGalleryFeature photoGalleryFeature;

  public $AutoValue_FullscreenPhotoGalleryParams(
      int openPosition,
      PhotoGalleryFeature photoGalleryFeature) {
    // The position is assigned before the feature is validated, but a null feature still throws,
    // so no partly built instance escapes.
    this.openPosition = openPosition;
    if (photoGalleryFeature == null) {
      throw new NullPointerException("Null photoGalleryFeature");
    }
    this.photoGalleryFeature = photoGalleryFeature;
  }

  @Override
  public int openPosition() {
    return openPosition;
  }

  @Override
  public PhotoGalleryFeature photoGalleryFeature() {
    return photoGalleryFeature;
  }

  @Override
  public String toString() {
    return "FullscreenPhotoGalleryParams{"
        + "openPosition=" + openPosition + ", "
        + "photoGalleryFeature=" + photoGalleryFeature
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FullscreenPhotoGalleryParams) {
      FullscreenPhotoGalleryParams that = (FullscreenPhotoGalleryParams) o;
      // The position is compared first; this cheap int check can stop the comparison before
      // PhotoGalleryFeature.equals runs.
      return (this.openPosition == that.openPosition())
           && (this.photoGalleryFeature.equals(that.photoGalleryFeature()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int is XORed in directly as its own hash, so position 0 leaves h at 1000003 before the
    // next multiply.
    h ^= this.openPosition;
    h *= 1000003;
    h ^= this.photoGalleryFeature.hashCode();
    return h;
  }

}
