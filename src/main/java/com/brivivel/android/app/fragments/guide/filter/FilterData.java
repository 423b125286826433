package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcelable;

/**
 * The filters chosen on a filter screen, handed back to the list that it filters.
 */
public interface FilterData extends Parcelable {

    /**
     * How many filters are on, for the list's filter badge.
     */
    int appliedFilters();

    void clear();

    /**
     * True when no filter is on, so every item passes.
     */
    boolean isEmpty();
}
