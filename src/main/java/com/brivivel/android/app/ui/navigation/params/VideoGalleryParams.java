/*
 * Carries one video gallery feature to its screen and writes itself to a Parcel by hand:
 * writeToParcel stores the feature with writeValue, and CREATOR restores it with readValue.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentParams;

public final class VideoGalleryParams implements ContentParams {

    public static final Parcelable.Creator<VideoGalleryParams> CREATOR = new Parcelable.Creator<VideoGalleryParams>() {
        @Override
        public VideoGalleryParams createFromParcel(Parcel in) {
            // The stored value's class is resolved through this class's loader; the cast holds
            // because nothing else was written, and a null feature comes back as null.
            return new VideoGalleryParams((VideoGalleryFeature) in.readValue(VideoGalleryParams.class.getClassLoader()));
        }

        @Override
        public VideoGalleryParams[] newArray(int size) {
            return new VideoGalleryParams[size];
        }
    };

    private final VideoGalleryFeature videoGalleryFeature;

    /**
     * Private, so instances come only from create or CREATOR.
     */
    private VideoGalleryParams(VideoGalleryFeature videoGalleryFeature) {
        this.videoGalleryFeature = videoGalleryFeature;
    }

    public static VideoGalleryParams create(VideoGalleryFeature videoGalleryFeature) {
        return new VideoGalleryParams(videoGalleryFeature);
    }

    public VideoGalleryFeature videoGalleryFeature() {
        return videoGalleryFeature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(videoGalleryFeature);
    }
}
