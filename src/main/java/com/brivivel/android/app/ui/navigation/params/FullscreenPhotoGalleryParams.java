/*
 * Opens a full-screen pager over a photo gallery feature, adding the feature to the open position
 * that BaseFullscreenGalleryParams already carries.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

public abstract class FullscreenPhotoGalleryParams extends BaseFullscreenGalleryParams {

    public abstract PhotoGalleryFeature photoGalleryFeature();

    public static FullscreenPhotoGalleryParams create(int openPosition, PhotoGalleryFeature photoGalleryFeature) {
        return new AutoValue_FullscreenPhotoGalleryParams(openPosition, photoGalleryFeature);
    }
}
