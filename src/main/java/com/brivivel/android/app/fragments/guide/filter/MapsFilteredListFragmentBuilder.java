/*
 * Builds MapsFilteredListFragment instances with their arguments in a Bundle and reads those
 * arguments back into a fragment. The constructor stores the required featureId, filterData
 * optionally adds a PlacesFilterData, and build attaches the Bundle. injectArguments copies both
 * values onto the fragment's public fields.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.fragments.guide.PlacesFilterData;

public final class MapsFilteredListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapsFilteredListFragmentBuilder(String featureId) {
    mArguments.putString("featureId", featureId);
  }

  /**
   * Throws when arguments are missing or lack featureId; filterData is overwritten only when its
   * key is present.
   */
  public static final void injectArguments(MapsFilteredListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
    if (args.containsKey("filterData")) {
      fragment.filterData = (com.brivivel.android.app.fragments.guide.PlacesFilterData) args.getParcelable("filterData");
    }
  }

  public static MapsFilteredListFragment newMapsFilteredListFragment(
      String featureId) {
    return new MapsFilteredListFragmentBuilder(featureId).build();
  }

  public MapsFilteredListFragment build() {
    MapsFilteredListFragment fragment = new MapsFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Returns a new Bundle copied from the arguments collected so far.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public MapsFilteredListFragmentBuilder filterData(
      PlacesFilterData filterData) {
    // A null filter adds no key, so injectArguments leaves the fragment's default filterData.
    if (filterData != null) {
      mArguments.putParcelable("filterData", filterData);
    }
    return this;
  }
}
