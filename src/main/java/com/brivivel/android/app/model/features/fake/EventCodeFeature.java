package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry that opens an event by its code.
 */
public class EventCodeFeature extends AbstractFeature {

    public static final String FEATURE_ID = "event-code";

    public EventCodeFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_event_code), FEATURE_ID, null, null);
    }
}
