/*
 * Stores the four PostDetailsFragment arguments in a Bundle under string keys and reads them back
 * into the fragment's fields. build and newPostDetailsFragment hand the Bundle to a new fragment,
 * and injectArguments reverses this, throwing IllegalStateException when there are no arguments or
 * any key is missing. The keys written in the constructor must match those read in
 * injectArguments.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class PostDetailsFragmentBuilder {

  /**
   * build gives this same Bundle instance to each fragment it makes; buildBundle returns a copy
   * instead.
   */
  private final Bundle mArguments = new Bundle();

  public PostDetailsFragmentBuilder(boolean isPhotoPost, boolean openKeyboard,
                                    @NonNull String postId, boolean scrollToComments) {
    mArguments.putBoolean("isPhotoPost", isPhotoPost);
    mArguments.putBoolean("openKeyboard", openKeyboard);
    mArguments.putString("postId", postId);
    mArguments.putBoolean("scrollToComments", scrollToComments);
  }

  public static final void injectArguments(@NonNull PostDetailsFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey is checked first because getBoolean returns false for a missing key, which would
    // hide a missing argument.
    if (!args.containsKey("scrollToComments")) {
      throw new IllegalStateException("required argument scrollToComments is not set");
    }
    target.scrollToComments = args.getBoolean("scrollToComments");
    if (!args.containsKey("openKeyboard")) {
      throw new IllegalStateException("required argument openKeyboard is not set");
    }
    target.openKeyboard = args.getBoolean("openKeyboard");
    if (!args.containsKey("isPhotoPost")) {
      throw new IllegalStateException("required argument isPhotoPost is not set");
    }
    target.isPhotoPost = args.getBoolean("isPhotoPost");
    if (!args.containsKey("postId")) {
      throw new IllegalStateException("required argument postId is not set");
    }
    target.postId = args.getString("postId");
  }

  public static PostDetailsFragment newPostDetailsFragment(boolean isPhotoPost,
      boolean openKeyboard, @NonNull String postId, boolean scrollToComments) {
    // Shortcut that builds the Bundle and the fragment in one call.
    return new PostDetailsFragmentBuilder(isPhotoPost, openKeyboard, postId, scrollToComments).build();
  }

  public PostDetailsFragment build() {
    PostDetailsFragment fragment = new PostDetailsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    // A copy, so changes by the caller do not alter this builder's arguments.
    return new Bundle(mArguments);
  }
}
