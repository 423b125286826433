/*
 * Binds ResetPasswordStep2Fragment to its layout. It sets messageTV from source and sends
 * debounced clicks on continue_action to onContinueClick. unbind clears both and throws if it is
 * called again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPasswordStep2Fragment_ViewBinding implements Unbinder {
  private ResetPasswordStep2Fragment target;

  /**
   * Held so unbind can detach the listener.
   */
  private View continueActionView;

  public ResetPasswordStep2Fragment_ViewBinding(final ResetPasswordStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.message is missing from source or is not a TextView.
    target.messageTV = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'messageTV'"), R.id.message, "field 'messageTV'", TextView.class);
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
    ResetPasswordStep2Fragment target = this.target;
    // A null target means unbind already ran, so the call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTV = null;

    continueActionView.setOnClickListener(null);
    continueActionView = null;
  }
}
