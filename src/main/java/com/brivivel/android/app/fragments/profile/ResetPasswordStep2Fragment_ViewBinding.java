package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import g.b.b;
import g.b.d;

/**
 * Connects ResetPasswordStep2Fragment's message text and continue action to its layout.
 */
public class ResetPasswordStep2Fragment_ViewBinding implements Unbinder {
  private ResetPasswordStep2Fragment target;

  private View continueActionView;

  public ResetPasswordStep2Fragment_ViewBinding(final ResetPasswordStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    target.messageTV = d.b(d.c(source, R.id.message, "field 'messageTV'"), R.id.message, "field 'messageTV'", TextView.class);
    view = d.c(source, R.id.continue_action, "method 'onContinueClick'");
    continueActionView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordStep2Fragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTV = null;

    // The listener holds the fragment, so it is removed before the view reference is dropped.
    continueActionView.setOnClickListener(null);
    continueActionView = null;
  }
}
