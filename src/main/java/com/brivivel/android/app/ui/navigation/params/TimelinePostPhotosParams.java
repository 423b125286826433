/*
 * Parcels a list of photo ids with the position to open on, for a full-screen pager; writeToParcel
 * writes the position and then the list, and CREATOR reads them in that same order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The photo posts to page through and the one to open on.
 */
public final class TimelinePostPhotosParams extends BaseFullscreenGalleryParams {

    public static final Parcelable.Creator<TimelinePostPhotosParams> CREATOR = new Parcelable.Creator<TimelinePostPhotosParams>() {
        @Override
        public TimelinePostPhotosParams createFromParcel(Parcel in) {
            // createStringArrayList pairs with writeStringList: it returns a new ArrayList, or
            // null when a null list was written.
            return new TimelinePostPhotosParams(in.readInt(), in.createStringArrayList());
        }

        @Override
        public TimelinePostPhotosParams[] newArray(int size) {
            return new TimelinePostPhotosParams[size];
        }
    };

    private final int openPosition;
    private final ArrayList<String> photoIds;

    private TimelinePostPhotosParams(int openPosition, ArrayList<String> photoIds) {
        this.openPosition = openPosition;
        this.photoIds = photoIds;
    }

    public static TimelinePostPhotosParams create(int openPosition, ArrayList<String> photoIds) {
        return new TimelinePostPhotosParams(openPosition, photoIds);
    }

    @Override
    public int openPosition() {
        return openPosition;
    }

    public ArrayList<String> photoIds() {
        // Returns the stored list itself, not a copy, and create stores the caller's list as is,
        // so changes made through either reference show through.
        return photoIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(openPosition);
        dest.writeStringList(photoIds);
    }
}
