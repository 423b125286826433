/*
 * Binds PhotoViewHolder's message, panel, photo frame, image, retry and progress views by id on
 * top of the ContentViewHolder bindings, and routes clicks on the show-more view to
 * onShowMoreClick. Every lookup uses findRequiredView, which throws when the id is missing from
 * the inflated layout. unbind reverses this: it clears the holder's fields and the click listener,
 * then lets the base binding clear its own state.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.AspectRatioLayout;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.InteractiveMessageContainer;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoViewHolder_ViewBinding extends ContentViewHolder_ViewBinding {
  private PhotoViewHolder target;

  /**
   * Kept so unbind can detach the show-more click listener.
   */
  private View view7f0a0404;

  public PhotoViewHolder_ViewBinding(final PhotoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageContainer = Utils.castView(Utils.findRequiredView(source, R.id.message_interactive_container, "field 'messageContainer'"), R.id.message_interactive_container, "field 'messageContainer'", InteractiveMessageContainer.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message_text_view, "field 'message'"), R.id.message_text_view, "field 'message'", TextView.class);
    target.expandablePanel = Utils.castView(Utils.findRequiredView(source, R.id.expandable_layout, "field 'expandablePanel'"), R.id.expandable_layout, "field 'expandablePanel'", ExpandablePanel.class);
    target.aspectRatioLayout = Utils.castView(Utils.findRequiredView(source, R.id.photo_frame, "field 'aspectRatioLayout'"), R.id.photo_frame, "field 'aspectRatioLayout'", AspectRatioLayout.class);
    target.mImageView = Utils.castView(Utils.findRequiredView(source, R.id.photo, "field 'mImageView'"), R.id.photo, "field 'mImageView'", ImageView.class);
    // The retry holder is used as a plain View, so no cast is needed.
    target.mRetryHolder = Utils.findRequiredView(source, R.id.retry_holder, "field 'mRetryHolder'");
    target.mProgressWheel = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'"), R.id.progress_wheel, "field 'mProgressWheel'", MaterialProgressView.class);
    view = Utils.findRequiredView(source, R.id.expandable_layout_show_more, "method 'onShowMoreClick'");
    view7f0a0404 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps call
    // onShowMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContainer = null;
    target.message = null;
    target.expandablePanel = null;
    target.aspectRatioLayout = null;
    // After this mImageView is null; PhotoViewHolder.onUnbindHook checks for that before
    // cancelling the image request.
    target.mImageView = null;
    target.mRetryHolder = null;
    target.mProgressWheel = null;

    view7f0a0404.setOnClickListener(null);
    view7f0a0404 = null;

    super.unbind();
  }
}
