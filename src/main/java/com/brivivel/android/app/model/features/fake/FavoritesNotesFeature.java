/*
 * Builds the favorites and notes menu entry in code: FEATURE_ID is both id and icon, the name
 * comes from resources, and the rest stays null.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry of the user's favorites and notes.
 */
public class FavoritesNotesFeature extends AbstractFeature {

    public static final String FEATURE_ID = "favorites-notes";

    public FavoritesNotesFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_fav_note), FEATURE_ID, null, null);
    }
}
