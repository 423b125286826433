/*
 * Binds the attached-post holder's message view on top of the parent header binding. The
 * constructor lets the parent bind its views first, then finds the required message text view in
 * the source view and casts it to TextView. unbind clears the message field before the parent
 * clears its own.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class AttachedPostViewHolder_ViewBinding extends TimeLineHeaderViewHolder_ViewBinding {
  private AttachedPostViewHolder target;

  public AttachedPostViewHolder_ViewBinding(AttachedPostViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message_text_view, "field 'message'"), R.id.message_text_view, "field 'message'", TextView.class);
    Resources res = source.getContext().getResources();
    // The dimension is looked up but its value is not kept.
    res.getDimensionPixelSize(R.dimen.text_small);
  }

  @Override public void unbind() {
    AttachedPostViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;

    super.unbind();
  }
}
