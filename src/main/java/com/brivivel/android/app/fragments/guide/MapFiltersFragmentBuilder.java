/*
 * Builds MapFiltersFragment instances whose groups, places and filter data travel in the
 * fragment's argument bundle, and reads those arguments back into the fragment's public fields.
 * The keys "allGroups", "allPlaces" and "filterData" must match between the constructor and
 * injectArguments.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.ArrayList;

public final class MapFiltersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapFiltersFragmentBuilder(ArrayList<Group> groups, ArrayList<Place> places, PlacesFilterData filterData) {
    mArguments.putParcelableArrayList("allGroups", groups);
    mArguments.putParcelableArrayList("allPlaces", places);
    mArguments.putParcelable("filterData", filterData);
  }

  public MapFiltersFragment build() {
    MapFiltersFragment fragment = new MapFiltersFragment();
    // The same bundle object becomes the fragment's arguments, so calling build twice gives both
    // fragments that one bundle.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Returns an instance of Bundle with the same args that would be set on the built fragment.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static MapFiltersFragment newMapFiltersFragment(
      ArrayList<Group> groups, ArrayList<Place> places, PlacesFilterData filterData) {
    return new MapFiltersFragmentBuilder(groups, places, filterData)
        .build();
  }

  public static final void injectArguments(MapFiltersFragment target) {
    // Fails with IllegalStateException when there are no arguments or any required key is missing;
    // keys are checked in the order groups, filterData, places, so the first missing one is
    // reported and earlier fields may already be set.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("allGroups")) {
      throw new IllegalStateException("required argument allGroups is not set");
    }
    target.groups = args.getParcelableArrayList("allGroups");
    if (!args.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    target.filterData = args.getParcelable("filterData");
    if (!args.containsKey("allPlaces")) {
      throw new IllegalStateException("required argument allPlaces is not set");
    }
    target.places = args.getParcelableArrayList("allPlaces");
  }
}
