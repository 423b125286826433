/*
 * Packs the arguments of ScheduleFilteredListFragment into a Bundle and reads them back. The
 * constructor stores the required feature id and search-focus flag, filterData optionally adds a
 * filter, build attaches the Bundle, and injectArguments copies the values into the fragment's
 * public fields.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

public final class ScheduleFilteredListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ScheduleFilteredListFragmentBuilder(String featureId, boolean requestSearchFocus) {
    mArguments.putString("paramFeatureID", featureId);
    mArguments.putBoolean("requestSearchFocus", requestSearchFocus);
  }

  public ScheduleFilteredListFragment build() {
    ScheduleFilteredListFragment fragment = new ScheduleFilteredListFragment();
    // The fragment gets this builder's own Bundle, not a copy, so later builder calls change its
    // arguments.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public ScheduleFilteredListFragmentBuilder filterData(ScheduleFilterData filterData) {
    // A null filter leaves the key absent, so injectArguments keeps the fragment's existing
    // filter.
    if (filterData != null) {
      mArguments.putParcelable("filterData", filterData);
    }
    return this;
  }

  public static final void injectArguments(ScheduleFilteredListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("requestSearchFocus")) {
      throw new IllegalStateException("required argument requestSearchFocus is not set");
    }
    fragment.requestSearchFocus = args.getBoolean("requestSearchFocus");
    if (args.containsKey("filterData")) {
      fragment.filterData = (com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData) args.getParcelable("filterData");
    }
    // A key stored with a null id passes this check and sets featureId to null.
    if (!args.containsKey("paramFeatureID")) {
      throw new IllegalStateException("required argument paramFeatureID is not set");
    }
    fragment.featureId = args.getString("paramFeatureID");
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static ScheduleFilteredListFragment newScheduleFilteredListFragment(String featureId,
      boolean requestSearchFocus) {
    return new ScheduleFilteredListFragmentBuilder(featureId,requestSearchFocus).build();
  }
}
