/*
 * Wraps one Place for its screen; create returns AutoValue_PlaceParams, whose parcel form is just
 * that place.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class PlaceParams implements ContentParams {

    public abstract Place place();

    public static PlaceParams create(Place place) {
        return new AutoValue_PlaceParams(place);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
