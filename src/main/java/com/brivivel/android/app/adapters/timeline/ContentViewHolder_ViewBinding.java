/*
 * Fills the content row's likes-and-comments text view after the superclass has bound the shared
 * header views. On unbind it clears that field first and then hands over to the superclass, so the
 * two layers are released in the reverse order of binding.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

/**
 * Binds ContentViewHolder's likes and comments line on top of the header bindings set by super.
 */
public class ContentViewHolder_ViewBinding extends TimeLineHeaderViewHolder_ViewBinding {
  private ContentViewHolder target;

  public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.likesCommentsCountTV = Utils.castView(Utils.findRequiredView(source, R.id.comments_likes_count_tv, "field 'likesCommentsCountTV'"), R.id.comments_likes_count_tv, "field 'likesCommentsCountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentViewHolder target = this.target;
    // Nulling target before anything else makes a repeat unbind throw here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likesCommentsCountTV = null;

    super.unbind();
  }
}
