package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.brivivel.android.app.model.settings.HubSettings;

/**
 * The menu entry of the event's timeline, under the label that the hub gives it, if any.
 */
public class TimeLineFeature extends AbstractFeature {

    public static final String FEATURE_ID = "timeline";

    public TimeLineFeature(HubSettings hubSettings, Context context) {
        super(FEATURE_ID, null, getFeatureName(hubSettings, context), FEATURE_ID, null, null);
    }

    /**
     * The hub's label for the timeline; without hub settings or label, the bundled name.
     */
    public static String getFeatureName(HubSettings hubSettings, Context context) {
        String label = hubSettings != null ? hubSettings.featuresLabels.get(FEATURE_ID) : null;
        return label != null ? label : context.getString(R.string.nav_timeline);
    }
}
