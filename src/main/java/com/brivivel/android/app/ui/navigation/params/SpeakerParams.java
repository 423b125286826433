/*
 * Wraps one Speaker for its screen; create returns AutoValue_SpeakerParams, which parcels the
 * speaker with writeValue and reads it back the same way.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class SpeakerParams implements ContentParams {

    public abstract Speaker speaker();

    public static SpeakerParams create(Speaker speaker) {
        return new AutoValue_SpeakerParams(speaker);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
