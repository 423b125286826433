/*
 * Builds the arguments Bundle for MapFeatureFragment and reads it back. The constructor stores the
 * feature id and title, and build attaches that bundle to a new fragment. injectArguments copies
 * the id into the fragment's field. It fails with IllegalStateException when the bundle or either
 * key is missing.
 */
package com.brivivel.android.app.fragments.maps;

import android.os.Bundle;

public final class MapFeatureFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapFeatureFragmentBuilder(String mapFeatureId, String title) {
    mArguments.putString("mapFeatureId", mapFeatureId);
    mArguments.putString("title", title);
  }

  /**
   * Checks run in order: bundle, then id, then title. The id is assigned before the title check,
   * so a bundle holding only the id sets the field and still throws.
   */
  public static final void injectArguments(MapFeatureFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("mapFeatureId")) {
      throw new IllegalStateException("required argument mapFeatureId is not set");
    }
    fragment.mapFeatureId = args.getString("mapFeatureId");
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    args.getString("title");
  }

  public static MapFeatureFragment newMapFeatureFragment(String mapFeatureId, String title) {
    return new MapFeatureFragmentBuilder(mapFeatureId, title).build();
  }

  public MapFeatureFragment build() {
    MapFeatureFragment fragment = new MapFeatureFragment();
    // Attaches the builder's own bundle; buildBundle hands out a copy instead.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    // A copy, so changes made by the caller leave this builder's arguments untouched.
    return new Bundle(mArguments);
  }
}
