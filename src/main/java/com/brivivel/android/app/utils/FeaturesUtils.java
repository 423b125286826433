package com.brivivel.android.app.utils;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.Feature;

/**
 * What the guide shows for a feature.
 */
public final class FeaturesUtils {

    private FeaturesUtils() {
    }

    /**
     * The drawable bundled under the feature's icon name, or the generic feature icon.
     */
    public static int getIconResource(Context context, Feature feature) {
        return getIconResource(context, feature.icon());
    }

    /**
     * The drawable bundled under an icon name, or the generic feature icon.
     */
    public static int getIconResource(Context context, String icon) {
        final int resId = icon == null ? 0
                : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.ic_feature_default;
    }
}
