/*
 * Creates MapListFragment instances carrying a required featureId argument and later copies it
 * back into the fragment. injectArguments throws IllegalStateException when the fragment has no
 * arguments or lacks the key.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

public final class MapListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapListFragmentBuilder(java.lang.String featureId) {
    mArguments.putString("featureId", featureId);
  }

  public static final void injectArguments(final MapListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the "
        + "corresponding FragmentArgs Builder? ");
    }
    // Only the key's presence is checked, so a null id stored under it still passes and is copied
    // as null.
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public static MapListFragment newMapListFragment(final java.lang.String featureId) {
    return new MapListFragmentBuilder(featureId)
    .build();
  }

  public MapListFragment build() {
    MapListFragment mapListFragment = new MapListFragment();
    // Every fragment built from one builder shares this same Bundle; buildBundle instead returns a
    // new Bundle holding the same entries.
    mapListFragment.setArguments(mArguments);
    return mapListFragment;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
