package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry of the app's home: the list of its events.
 */
public class HomeFeature extends AbstractFeature {

    public static final String FEATURE_ID = "home";

    public HomeFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_home), FEATURE_ID, null, null);
    }
}
