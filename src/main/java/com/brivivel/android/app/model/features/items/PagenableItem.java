package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

/**
 * One page of a {@link com.brivivel.android.app.model.features.Pagenable} feature.
 */
public interface PagenableItem {

    /**
     * The tab's title; empty or null for the feature's name.
     */
    String getPageTitle(Context context);

    /**
     * A new bundle of the page fragment's arguments on each call.
     */
    Bundle getArgs();
}
