package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;

import rx.Observable;

/**
 * The screen that holds the favourites and notes pages: it tells them the feature group picked.
 */
public interface FavoritesHost {

    Observable<FeatureBriefcaseGroup> getFeatureBriefcaseGroup();
}
