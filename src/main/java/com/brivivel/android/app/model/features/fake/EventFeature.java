package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry of the events the user takes part in.
 */
public class EventFeature extends AbstractFeature {

    public static final String FEATURE_ID = "events";

    public EventFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_events), FEATURE_ID, null, null);
    }
}
