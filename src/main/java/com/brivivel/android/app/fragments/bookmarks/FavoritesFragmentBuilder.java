/*
 * Carries the two required fragment arguments, appId and eventId, in a Bundle. The constructor
 * stores them, build attaches the bundle to a new FavoritesFragment, and injectArguments later
 * copies them back into the fragment's public fields.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.os.Bundle;

public final class FavoritesFragmentBuilder {
  private final Bundle mArguments = new Bundle();
  public FavoritesFragmentBuilder(String appId, String eventId) {
    mArguments.putString("appId", appId);
    mArguments.putString("eventId", eventId);
  }

  /**
   * Throws IllegalStateException when there are no arguments or a key is missing. A key stored
   * with a null value still passes, because only containsKey is checked.
   */
  public static final void injectArguments(FavoritesFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("eventId")) {
      throw new IllegalStateException("required argument eventId is not set");
    }
    fragment.eventId = args.getString("eventId");
    if (!args.containsKey("appId")) {
      throw new IllegalStateException("required argument appId is not set");
    }
    fragment.appId = args.getString("appId");
  }

  public static FavoritesFragment newFavoritesFragment(String appId, String eventId) {
    return new FavoritesFragmentBuilder(appId, eventId).build();
  }

  public FavoritesFragment build() {
    FavoritesFragment fragment = new FavoritesFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Returns a copy, so changes to the result do not reach mArguments.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
