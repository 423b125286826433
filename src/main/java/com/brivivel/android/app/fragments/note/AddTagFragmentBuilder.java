/*
 * Stores appId and eventId in an arguments Bundle for AddTagFragment and copies them back into its
 * fields. Both keys are required; a missing bundle or key throws IllegalStateException.
 */
package com.brivivel.android.app.fragments.note;

import android.os.Bundle;

public final class AddTagFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AddTagFragmentBuilder(String appId, String eventId) {
    mArguments.putString("appId", appId);
    mArguments.putString("eventId", eventId);
  }

  /**
   * eventId is checked and assigned before appId is checked, so a bundle lacking only appId still
   * sets eventId and then throws.
   */
  public static final void injectArguments(AddTagFragment fragment) {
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

  public static AddTagFragment newAddTagFragment(String appId, String eventId) {
    return new AddTagFragmentBuilder(appId, eventId).build();
  }

  public AddTagFragment build() {
    AddTagFragment fragment = new AddTagFragment();
    // Attaches the builder's own bundle; buildBundle returns a copy instead.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    // Copy, so the caller's changes do not alter this builder's arguments.
    return new Bundle(mArguments);
  }
}
