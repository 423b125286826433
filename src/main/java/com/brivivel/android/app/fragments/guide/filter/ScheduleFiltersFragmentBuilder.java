/*
 * Stores the filter screen's three arguments in a Bundle and copies them back into
 * ScheduleFiltersFragment's public fields; all three are required.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Track;

import java.util.ArrayList;

public final class ScheduleFiltersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ScheduleFiltersFragmentBuilder(ArrayList<StrippedSession> allSessions,
      ArrayList<Track> allTracks, ScheduleFilterData filterData) {
    mArguments.putParcelableArrayList("allSessions", allSessions);
    mArguments.putParcelableArrayList("allTracks", allTracks);
    // Keys must match the ones injectArguments reads; a null filterData is still stored, so the
    // key exists and the field ends up null.
    mArguments.putParcelable("filterData", filterData);
  }

  public ScheduleFiltersFragment build() {
    ScheduleFiltersFragment fragment = new ScheduleFiltersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(ScheduleFiltersFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Checks run in the order filterData, allSessions, allTracks, so an exception names the first
    // missing argument while the fields before it are already set.
    if (!args.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    fragment.filterData = (com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData) args.getParcelable("filterData");
    if (!args.containsKey("allSessions")) {
      throw new IllegalStateException("required argument allSessions is not set");
    }
    fragment.allSessions = args.getParcelableArrayList("allSessions");
    if (!args.containsKey("allTracks")) {
      throw new IllegalStateException("required argument allTracks is not set");
    }
    fragment.allTracks = args.getParcelableArrayList("allTracks");
  }

  /**
   * Returns a new Bundle with the same entries, unlike build, which hands the fragment this
   * builder's own Bundle.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static ScheduleFiltersFragment newScheduleFiltersFragment(
      ArrayList<StrippedSession> allSessions, ArrayList<Track> allTracks,
      ScheduleFilterData filterData) {
    return new ScheduleFiltersFragmentBuilder(allSessions,allTracks,filterData).build();
  }
}
