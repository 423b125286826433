/*
 * Immutable value for one group of briefcase bookmarks: entry count, feature id, display name,
 * feature class and icon key. Two factories build the special "all" and "removed" groups, taking a
 * localized name from resources, using the constant as both id and icon key, and using
 * Object.class as the class.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;

import com.brivivel.android.app.R;

public class FeatureBriefcaseGroup {

    public final int count;
    public final String featureId;
    public final String featureName;
    public final Class featureClazz;
    public final String featureIcon;

    public FeatureBriefcaseGroup(int count, String featureId, String featureName, Class featureClazz, String featureIcon) {
        this.count = count;
        this.featureId = featureId;
        this.featureName = featureName;
        this.featureClazz = featureClazz;
        this.featureIcon = featureIcon;
    }

    /**
     * Used both as the group id and as the icon key of the "all" group.
     */
    public static final String ALL = "all";

    public static FeatureBriefcaseGroup all(Context context, int count) {
        return new FeatureBriefcaseGroup(count, ALL,
                context.getString(R.string.all), Object.class, ALL);
    }

    /**
     * Used both as the group id and as the icon key of the group named by the "other" string.
     */
    public static final String REMOVED = "removed";

    public static FeatureBriefcaseGroup removed(Context context, int count) {
        return new FeatureBriefcaseGroup(count, REMOVED,
                context.getString(R.string.other), Object.class, REMOVED);
    }

    @Override
    public String toString() {
        // Only count and name are printed; id, class and icon are left out.
        return new StringBuilder("FeatureBriefcaseGroup{")
                .append("count=").append(count)
                .append(", featureName='").append(featureName).append('\'')
                .append('}').toString();
    }
}
