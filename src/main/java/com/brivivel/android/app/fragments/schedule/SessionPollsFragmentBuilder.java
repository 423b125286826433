/*
 * Builds SessionPollsFragment instances whose required sessionId travels in an arguments Bundle
 * under the key "sessionId", and copies it back into the fragment's field.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

/**
 * A builder for SessionPollsFragment.
 */
public final class SessionPollsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SessionPollsFragmentBuilder(String sessionId) {
    mArguments.putString("sessionId", sessionId);
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the key; a key
   * present with a null value passes and sets sessionId to null.
   */
  public static final void injectArguments(SessionPollsFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("sessionId")) {
      throw new IllegalStateException("required argument sessionId is not set");
    }
    fragment.sessionId = args.getString("sessionId");
  }

  public static SessionPollsFragment newSessionPollsFragment(String sessionId) {
    return new SessionPollsFragmentBuilder(sessionId)
        .build();
  }

  /**
   * Each call creates a new fragment but passes this builder's own mArguments object, whereas
   * buildBundle returns a new Bundle.
   */
  public SessionPollsFragment build() {
    SessionPollsFragment fragment = new SessionPollsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
