/*
 * Connects AttachedPhotoViewHolder's fields to the views of its layout and reads its margin
 * dimension, after the superclass binding has set up the inherited fields. Each view is looked up
 * by id and checked against the field's type. A missing view or a wrong type fails with a message
 * that names the field. unbind clears these fields once and then lets the superclass clear its
 * own; a second unbind throws.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.AspectRatioLayout;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class AttachedPhotoViewHolder_ViewBinding extends TimeLineHeaderViewHolder_ViewBinding {
  private AttachedPhotoViewHolder target;

  public AttachedPhotoViewHolder_ViewBinding(AttachedPhotoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of another class, fails here at construction rather than at first
    // use.
    target.mMessageTextView = Utils.castView(Utils.findRequiredView(source, R.id.message_text_view, "field 'mMessageTextView'"), R.id.message_text_view, "field 'mMessageTextView'", TextView.class);
    target.vMessageContainer = Utils.castView(Utils.findRequiredView(source, R.id.expandable_layout, "field 'vMessageContainer'"), R.id.expandable_layout, "field 'vMessageContainer'", ExpandablePanel.class);
    target.aspectRatioLayout = Utils.castView(Utils.findRequiredView(source, R.id.photo_frame, "field 'aspectRatioLayout'"), R.id.photo_frame, "field 'aspectRatioLayout'", AspectRatioLayout.class);
    target.mImageView = Utils.castView(Utils.findRequiredView(source, R.id.photo, "field 'mImageView'"), R.id.photo, "field 'mImageView'", RoundedImageView.class);
    target.mRetryHolder = Utils.findRequiredView(source, R.id.retry_holder, "field 'mRetryHolder'");
    target.mProgressWheel = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'"), R.id.progress_wheel, "field 'mProgressWheel'", MaterialProgressView.class);
    Resources res = source.getContext().getResources();
    res.getDimensionPixelSize(R.dimen.text_small);
    // Converted to whole pixels for the current density; bindView applies this value as the
    // message's left and right margins.
    target.textMargin = res.getDimensionPixelSize(R.dimen.margin_small);
  }

  @Override
  public void unbind() {
    AttachedPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.vMessageContainer = null;
    target.aspectRatioLayout = null;
    target.mImageView = null;
    target.mRetryHolder = null;
    target.mProgressWheel = null;

    super.unbind();
  }
}
