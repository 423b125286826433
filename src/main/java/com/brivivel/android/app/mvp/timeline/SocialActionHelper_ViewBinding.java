/*
 * Finds the like, reply and more buttons in a post's actions row, stores them in a
 * SocialActionHelper's fields, and clears them on unbind. findRequiredView throws when an id is
 * missing from the source view. castView throws when the like or reply view is not a
 * CheckedTextView.
 */
package com.brivivel.android.app.mvp.timeline;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

/**
 * Binds the like, reply and more buttons of a post's actions row.
 */
public class SocialActionHelper_ViewBinding implements Unbinder {
  private SocialActionHelper target;

  public SocialActionHelper_ViewBinding(SocialActionHelper target, View source) {
    this.target = target;

    target.likeButton = Utils.castView(Utils.findRequiredView(source, R.id.like_button, "field 'likeButton'"), R.id.like_button, "field 'likeButton'", CheckedTextView.class);
    target.replyButton = Utils.castView(Utils.findRequiredView(source, R.id.reply_button, "field 'replyButton'"), R.id.reply_button, "field 'replyButton'", CheckedTextView.class);
    // The more button stays a plain View, so it needs no cast.
    target.moreButton = Utils.findRequiredView(source, R.id.more_button, "field 'moreButton'");
  }

  @Override
  public void unbind() {
    SocialActionHelper target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeButton = null;
    target.replyButton = null;
    target.moreButton = null;
  }
}
