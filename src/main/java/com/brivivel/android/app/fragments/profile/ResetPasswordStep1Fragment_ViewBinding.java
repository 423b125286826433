/*
 * Binds ResetPasswordStep1Fragment to its layout. It fills the email field and progress layout
 * from source and sends debounced clicks on the request-reset-code view to
 * onRequestResetCodeClick. unbind nulls both fields, detaches the listener and may run only once.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPasswordStep1Fragment_ViewBinding implements Unbinder {
  private ResetPasswordStep1Fragment target;

  /**
   * Held so unbind can remove the click listener it attached.
   */
  private View requestResetCodeView;

  public ResetPasswordStep1Fragment_ViewBinding(final ResetPasswordStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.email_edit_text is missing or is not a FloatLabelEditText.
    target.mEmailEditText = Utils.castView(Utils.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'"), R.id.email_edit_text, "field 'mEmailEditText'", FloatLabelEditText.class);
    target.mProgressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.request_reset_code, "method 'onRequestResetCodeClick'");
    requestResetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestResetCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordStep1Fragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mProgressLayout = null;

    requestResetCodeView.setOnClickListener(null);
    requestResetCodeView = null;
  }
}
