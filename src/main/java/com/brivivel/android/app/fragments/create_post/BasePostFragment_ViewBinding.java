/*
 * Binds BasePostFragment's views from an inflated layout and later releases them. The constructor
 * looks up each required view by id, casts it to its field type, assigns it to the fragment and
 * reads the message length limit; unbind sets those view fields back to null. The photo view also
 * gets a debounced click listener that calls onImageClick, and it is kept here so that unbind can
 * remove the listener.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class BasePostFragment_ViewBinding implements Unbinder {
  private BasePostFragment target;

  private View newPhotoImageView;

  /**
   * Each lookup fails with a message naming the field if the id is absent, so every view bound
   * here must exist in any layout this fragment uses.
   */
  public BasePostFragment_ViewBinding(final BasePostFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.new_photo_image_view, "field 'mPhotoImageView' and method 'onImageClick'");
    fragment.mPhotoImageView = Utils.castView(view, R.id.new_photo_image_view, "field 'mPhotoImageView'", ImageView.class);
    newPhotoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onImageClick();
      }
    });
    fragment.mEditText = Utils.castView(Utils.findRequiredView(source, R.id.message_edit_text, "field 'mEditText'"), R.id.message_edit_text, "field 'mEditText'", BrivivelEditText.class);
    fragment.mCharLeftTextView = Utils.castView(Utils.findRequiredView(source, R.id.chars_left_text_view, "field 'mCharLeftTextView'"), R.id.chars_left_text_view, "field 'mCharLeftTextView'", TextView.class);
    fragment.imageProgress = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'imageProgress'"), R.id.progress_wheel, "field 'imageProgress'", MaterialProgressView.class);
    fragment.deleteImage = Utils.findRequiredView(source, R.id.delete_image, "field 'deleteImage'");
    fragment.linkedinCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.linked_in_checkbox, "field 'linkedinCheckbox'"), R.id.linked_in_checkbox, "field 'linkedinCheckbox'", CheckBox.class);
    fragment.twitterCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.twitter_checkbox, "field 'twitterCheckbox'"), R.id.twitter_checkbox, "field 'twitterCheckbox'", CheckBox.class);
    // Read from resources rather than from a view, and left untouched by unbind.
    fragment.MAX_SYMBOLS_COUNT = source.getContext().getResources().getInteger(R.integer.max_message_length);
  }

  @Override
  public void unbind() {
    BasePostFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mPhotoImageView = null;
    target.mEditText = null;
    target.mCharLeftTextView = null;
    target.imageProgress = null;
    target.deleteImage = null;
    target.linkedinCheckbox = null;
    target.twitterCheckbox = null;

    // Removing the listener stops the view from calling back into the fragment after unbind.
    newPhotoImageView.setOnClickListener(null);
    newPhotoImageView = null;
  }
}
