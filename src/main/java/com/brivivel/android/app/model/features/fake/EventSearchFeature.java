/*
 * Builds the event search menu entry in code: FEATURE_ID is both id and icon, the name comes from
 * resources, and type, sorting and priority stay null.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry that searches the app's events.
 */
public class EventSearchFeature extends AbstractFeature {

    public static final String FEATURE_ID = "event-search";

    public EventSearchFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_search), FEATURE_ID, null, null);
    }
}
