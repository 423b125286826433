/*
 * Wraps one photo gallery feature for the gallery screen; create builds
 * AutoValue_PhotoGalleryParams, which writes the feature to a Parcel with writeValue.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class PhotoGalleryParams implements ContentParams {

    public abstract PhotoGalleryFeature photoGalleryFeature();

    public static PhotoGalleryParams create(PhotoGalleryFeature photoGalleryFeature) {
        return new AutoValue_PhotoGalleryParams(photoGalleryFeature);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
