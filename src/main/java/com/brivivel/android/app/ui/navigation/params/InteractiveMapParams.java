/*
 * Opens an interactive map, either free or pinned to one booth, with an item of any Parcelable
 * type T carried along for that booth.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class InteractiveMapParams<T extends Parcelable> implements ContentParams {

    public abstract InteractiveMap map();

    public abstract String fixedBothId();

    public abstract T fixedItem();

    public static <T extends Parcelable> InteractiveMapParams<T> create(InteractiveMap map) {
        // Free map: the booth id and the item are both null.
        return new AutoValue_InteractiveMapParams<>(map, null, null);
    }

    /**
     * Opens the map on the booth of the given item.
     */
    public static <T extends Parcelable> InteractiveMapParams<T> createFixedOnItem(InteractiveMap map, String boothId, T item) {
        // Nothing here ties the item to the booth id; the caller passes both.
        return new AutoValue_InteractiveMapParams<>(map, boothId, item);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
