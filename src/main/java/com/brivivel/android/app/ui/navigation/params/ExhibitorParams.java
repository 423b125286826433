/*
 * Wraps a single Exhibitor as params for the screen that shows it; create is the one factory and
 * stores the exhibitor unchanged.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class ExhibitorParams implements ContentParams {

    public abstract Exhibitor exhibitor();

    public static ExhibitorParams create(Exhibitor exhibitor) {
        return new AutoValue_ExhibitorParams(exhibitor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
