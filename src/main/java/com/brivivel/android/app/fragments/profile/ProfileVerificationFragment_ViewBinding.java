/*
 * Binds ProfileVerificationFragment to its layout. The constructor first lets the base binding
 * attach its own views. It then looks up the progress layout and the message text view in source
 * and puts debounced click listeners on the open-email and continue actions. unbind undoes this in
 * reverse order and throws if it is called a second time.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseLoginFragment_ViewBinding;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileVerificationFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private ProfileVerificationFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View continueActionView;

  private View openEmailActionView;

  public ProfileVerificationFragment_ViewBinding(final ProfileVerificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if R.id.progress_layout is absent from source, and castView throws
    // if the view is not a ProgressLayout; the quoted text names the field in either error.
    target.progressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'"), R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    target.messageTV = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'messageTV'"), R.id.message, "field 'messageTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_email_action, "method 'onOpenEmailClick'");
    openEmailActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This click calls IntentUtils.openMailClient with the target's context at click time, not
        // a method on the fragment.
        IntentUtils.openMailClient(target.getContext());
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_action, "method 'onContinueClick'");
    continueActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileVerificationFragment target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind fails here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.messageTV = null;

    openEmailActionView.setOnClickListener(null);
    openEmailActionView = null;
    continueActionView.setOnClickListener(null);
    continueActionView = null;

    // The base binding is released last, the reverse of the constructor, where it was set up
    // first.
    super.unbind();
  }
}
