package com.brivivel.android.app.fragments.bookmarks;

import android.os.Bundle;

/**
 * The key strings here must match those read in injectArguments.
 */
public final class FavoritesNotesPagerFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Create the builder with required arguments.
   */
  public FavoritesNotesPagerFragmentBuilder(String appId, String eventId) {
    mArguments = new Bundle();
    mArguments.putString("appId", appId);
    mArguments.putString("eventId", eventId);
  }

  /**
   * Inject the supplied {@code fragment} with the current arguments.
   */
  public static final void injectArguments(FavoritesNotesPagerFragment fragment) {
    Bundle args = fragment.getArguments();
    // appId and eventId are required and throw if absent. featureId is optional and leaves the
    // field null when missing.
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
    if (args.containsKey("featureId")) {
      fragment.featureId = args.getString("featureId");
    }
  }

  /**
   * Create the Fragment with the required arguments.
   */
  public static FavoritesNotesPagerFragment newFavoritesNotesPagerFragment(String appId, String eventId) {
    return new FavoritesNotesPagerFragmentBuilder(appId, eventId).build();
  }

  /**
   * Build the Fragment with the arguments supplied to this builder.
   */
  public FavoritesNotesPagerFragment build() {
    FavoritesNotesPagerFragment fragment = new FavoritesNotesPagerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Return a copy of the arguments Bundle contain within this builder.
   */
  public Bundle buildBundle() {
    // Returns a copy, so changes to it do not reach this builder's arguments.
    return new Bundle(mArguments);
  }

  public FavoritesNotesPagerFragmentBuilder featureId(String featureId) {
    // A null featureId is not stored, so the key stays absent and the fragment falls back to the
    // first group.
    if (featureId != null) {
      mArguments.putString("featureId", featureId);
    }
    return this;
  }
}
