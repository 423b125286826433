/*
 * A params object with no fields, for screens that take none; it writes nothing to a Parcel, and
 * CREATOR builds a fresh instance without reading anything.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.ui.navigation.ContentParams;

/**
 * Params of a screen that takes none.
 */
public final class Empty implements ContentParams {

    public static final Parcelable.Creator<Empty> CREATOR = new Parcelable.Creator<Empty>() {
        @Override
        public Empty createFromParcel(Parcel in) {
            // Nothing was written, so nothing is read, and each unparcel gives a new instance.
            return new Empty();
        }

        @Override
        public Empty[] newArray(int size) {
            return new Empty[size];
        }
    };

    public static Empty create() {
        return new Empty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
