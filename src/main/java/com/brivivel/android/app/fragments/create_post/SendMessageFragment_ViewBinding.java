/*
 * Binds the fragment's views and resources after the base post bindings. The constructor finds the
 * two cross-posting checkboxes and the delete button, and routes their events to the fragment's
 * annotated methods. It also sets minImageSize and addPhotoPlaceholder from resources. unbind
 * detaches those listeners and clears the references; it works once, and a second call throws.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendMessageFragment_ViewBinding extends BasePostFragment_ViewBinding {
  private SendMessageFragment target;

  private View view7f0a0ae9;

  private View view7f0a05cf;

  private View view7f0a032c;

  public SendMessageFragment_ViewBinding(final SendMessageFragment fragment, View source) {
    super(fragment, source);

    this.target = fragment;

    // Each found view is kept in a field so that unbind can detach its listener later.
    View view;
    ((CompoundButton) (view = Utils.findRequiredView(source, R.id.twitter_checkbox, "method 'twitterCrossPostEnabled'"))).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        CheckBox box = Utils.castParam(button, "onCheckedChanged", 0, "twitterCrossPostEnabled", 0, CheckBox.class);
        fragment.twitterCrossPostEnabled(checked);
      }
    });
    view7f0a0ae9 = view;
    ((CompoundButton) (view = Utils.findRequiredView(source, R.id.linked_in_checkbox, "method 'linkedinCrossPostEnabled'"))).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        CheckBox box = Utils.castParam(button, "onCheckedChanged", 0, "linkedinCrossPostEnabled", 0, CheckBox.class);
        fragment.linkedinCrossPostEnabled(checked);
      }
    });
    view7f0a05cf = view;
    view = Utils.findRequiredView(source, R.id.delete_image, "method 'onDeleteImageClick'");
    this.view7f0a032c = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before calling onDeleteImageClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onDeleteImageClick();
      }
    });
    Context context;
    // Read as a pixel size, which is the minImageSize used to size and inset the preview.
    fragment.minImageSize = (context = source.getContext()).getResources().getDimensionPixelSize(R.dimen.icon_extra_large_size);
    fragment.addPhotoPlaceholder = context.getDrawable(R.drawable.ic_add_photo);
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    // The target is cleared first, so a later call fails the check above.
    this.target = null;
    ((CompoundButton) this.view7f0a0ae9).setOnCheckedChangeListener(null);
    this.view7f0a0ae9 = null;
    ((CompoundButton) this.view7f0a05cf).setOnCheckedChangeListener(null);
    this.view7f0a05cf = null;
    this.view7f0a032c.setOnClickListener(null);
    this.view7f0a032c = null;
    // Base bindings are released only after this class's listeners are detached.
    super.unbind();
  }
}
