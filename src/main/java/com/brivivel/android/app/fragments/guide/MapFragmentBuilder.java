package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

/**
 * Stores the map feature's id under the "title" key that injectArguments reads back into the
 * fragment's title field, which MapFeatureLookup looks the feature up by.
 */
public final class MapFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapFragmentBuilder(java.lang.String title) {
    mArguments.putString("title", title);
  }

  public static final void injectArguments(final MapFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the "
        + "corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    fragment.title = args.getString("title");
  }

  public static MapFragment newMapFragment(final java.lang.String title) {
    return new MapFragmentBuilder(title)
    .build();
  }

  public MapFragment build() {
    MapFragment mapFragment = new MapFragment();
    mapFragment.setArguments(mArguments);
    return mapFragment;
  }
}
