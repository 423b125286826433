/*
 * Holds a video gallery feature built from JSON through its annotated constructor. The constructor
 * passes the shared fields to AbstractFeature and keeps the feature's own list of videos, which is
 * also returned as the feature's items. It writes itself to a Parcel as five strings, the priority
 * map and a typed video list, and rebuilds through the same constructor.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A gallery of videos.
 */
public class VideoGalleryFeature extends AbstractFeature implements HasItems<Video>, Parcelable {

    private final List<Video> videos;

    @JsonCreator
    public VideoGalleryFeature(@JsonProperty("id") String id,
                               @JsonProperty("type") String type,
                               @JsonProperty("name") String name,
                               @JsonProperty("icon") String icon,
                               @JsonProperty("sorting") String sorting,
                               @JsonProperty("priority") Map<String, Double> priority,
                               @JsonProperty("videos") List<Video> videos) {
        super(id, type, name, icon, sorting, priority);
        // A missing "videos" key leaves the list empty rather than null, so callers of videos()
        // and getItems() need no null check.
        this.videos = videos != null ? videos : new ArrayList<Video>();
    }

    public List<Video> videos() {
        return videos;
    }

    @Override
    public List<Video> getItems() {
        return videos;
    }

    public static final Creator<VideoGalleryFeature> CREATOR = new Creator<VideoGalleryFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public VideoGalleryFeature createFromParcel(Parcel in) {
            ClassLoader loader = VideoGalleryFeature.class.getClassLoader();
            // Java evaluates arguments left to right, so the five readString calls fill id, type,
            // name, icon and sorting in the order writeToParcel wrote them. The priority map and
            // the video list follow.
            return new VideoGalleryFeature(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), (Map<String, Double>) in.readValue(loader), in.createTypedArrayList(Video.CREATOR));
        }

        @Override
        public VideoGalleryFeature[] newArray(int size) {
            return new VideoGalleryFeature[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(type());
        dest.writeString(name());
        dest.writeString(icon());
        dest.writeString(sorting());
        dest.writeValue(priority());
        // Each video is written with Video's own writeToParcel and read back with Video.CREATOR.
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
