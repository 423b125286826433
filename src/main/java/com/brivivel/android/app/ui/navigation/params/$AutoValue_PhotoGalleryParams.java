/*
 * Wraps one required PhotoGalleryFeature as an immutable value; unlike
 * FullscreenPhotoGalleryParams, it carries no start position.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

public abstract class $AutoValue_PhotoGalleryParams extends PhotoGalleryParams {
  public final PhotoGalleryFeature photoGalleryFeature;

  public $AutoValue_PhotoGalleryParams(
      PhotoGalleryFeature photoGalleryFeature) {
    // A null feature throws here, so every later method may dereference it.
    if (photoGalleryFeature == null) {
      throw new NullPointerException("Null photoGalleryFeature");
    }
    this.photoGalleryFeature = photoGalleryFeature;
  }

  @Override
  public PhotoGalleryFeature photoGalleryFeature() {
    return photoGalleryFeature;
  }

  @Override
  public String toString() {
    return "PhotoGalleryParams{"
        + "photoGalleryFeature=" + photoGalleryFeature
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhotoGalleryParams) {
      PhotoGalleryParams that = (PhotoGalleryParams) o;
      // Equality follows PhotoGalleryFeature.equals; an instance of another params type holding
      // the same feature is still unequal, because the instanceof check fails first.
      return (this.photoGalleryFeature.equals(that.photoGalleryFeature()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The result is 1000003 XOR the feature's hash.
    h ^= this.photoGalleryFeature.hashCode();
    return h;
  }

}
