/*
 * Binds the story holder's five views and its small icon size from the source view. Each view is
 * found as required and cast to its field's type, and the dimension is read in pixels from the
 * source context's resources. unbind nulls the five view fields and drops the target; calling it a
 * second time throws IllegalStateException. iconSize keeps its value after unbinding.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class LikeReplyStoryViewHolder_ViewBinding implements Unbinder {
  private LikeReplyStoryViewHolder target;

  public LikeReplyStoryViewHolder_ViewBinding(LikeReplyStoryViewHolder target, View source) {
    this.target = target;

    target.userImageView = Utils.castView(Utils.findRequiredView(source, R.id.user_icon, "field 'userImageView'"), R.id.user_icon, "field 'userImageView'", RoundedImageView.class);
    target.mContentTextView = Utils.castView(Utils.findRequiredView(source, R.id.liked_commented_tv, "field 'mContentTextView'"), R.id.liked_commented_tv, "field 'mContentTextView'", TextView.class);
    target.mTimeTextView = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTextView'"), R.id.time_tv, "field 'mTimeTextView'", TextView.class);
    target.commentTextView = Utils.castView(Utils.findRequiredView(source, R.id.comment_text_view, "field 'commentTextView'"), R.id.comment_text_view, "field 'commentTextView'", TextView.class);
    target.originalMessageContainer = Utils.castView(Utils.findRequiredView(source, R.id.original_message_container, "field 'originalMessageContainer'"), R.id.original_message_container, "field 'originalMessageContainer'", ViewGroup.class);

    Resources res = source.getContext().getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels for the device density, so
    // iconSize is ready to use directly as a resize target.
    target.iconSize = res.getDimensionPixelSize(R.dimen.icon_small_size);
  }

  @Override
  public void unbind() {
    LikeReplyStoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding keeps no reference to the holder and a repeated
    // call fails the null check above.
    this.target = null;

    target.userImageView = null;
    target.mContentTextView = null;
    target.mTimeTextView = null;
    target.commentTextView = null;
    target.originalMessageContainer = null;
  }
}
