/*
 * Connects the sign-up fragment's annotated fields to views found by id in the inflated layout,
 * and resolves its link color from resources. The parent binding is built first. The switch action
 * container calls onLoginClicked through a debouncing click listener. unbind clears the same
 * fields, detaches that listener and then unbinds the parent, and may run only once. The email
 * field is not bound here; the fragment finds it itself.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseLoginFragment_ViewBinding;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.google.android.material.appbar.AppBarLayout;


import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import androidx.core.content.ContextCompat;

public class SignupFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private SignupFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the target fields are cleared.
   */
  private View switchActionContainerView;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type, naming the field in the message.
    target.coordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.passwordEditText = Utils.castView(Utils.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'"), R.id.password_edit_text, "field 'passwordEditText'", FloatLabelEditText.class);
    target.repeatPasswordEditText = Utils.castView(Utils.findRequiredView(source, R.id.repeat_password_edit_text, "field 'repeatPasswordEditText'"), R.id.repeat_password_edit_text, "field 'repeatPasswordEditText'", FloatLabelEditText.class);
    target.acceptCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.checkbox, "field 'acceptCheckBox'"), R.id.checkbox, "field 'acceptCheckBox'", CheckBox.class);
    target.acceptText = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_text, "field 'acceptText'"), R.id.checkbox_text, "field 'acceptText'", TextView.class);
    target.mSignupButton = Utils.castView(Utils.findRequiredView(source, R.id.sign_up_button, "field 'mSignupButton'"), R.id.sign_up_button, "field 'mSignupButton'", BrivivelButton.class);
    target.accessCode = Utils.castView(Utils.findRequiredView(source, R.id.access_code, "field 'accessCode'"), R.id.access_code, "field 'accessCode'", FloatLabelEditText.class);
    target.accessCodeLayout = Utils.findRequiredView(source, R.id.access_code_layout, "field 'accessCodeLayout'");
    // The description names both the field and the click method, so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.switch_action_container, "field 'switchActionContainer' and method 'onLoginClicked'");
    target.switchActionContainer = view;
    switchActionContainerView = view;
    // The debouncing listener ignores rapid repeat taps, so onLoginClicked is not started twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    target.switchActionText = Utils.castView(Utils.findRequiredView(source, R.id.switch_action_text, "field 'switchActionText'"), R.id.switch_action_text, "field 'switchActionText'", TextView.class);
    target.switchAction = Utils.castView(Utils.findRequiredView(source, R.id.switch_action, "field 'switchAction'"), R.id.switch_action, "field 'switchAction'", TextView.class);
    target.needHelpIV = Utils.findRequiredView(source, R.id.need_help, "field 'needHelpIV'");
    // The color is resolved through the root view's context, the same context the layout was
    // inflated with.
    target.linkColor = ContextCompat.getColor(source.getContext(), R.color.gunmetal);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.mProgressLayout = null;
    target.passwordEditText = null;
    target.repeatPasswordEditText = null;
    target.acceptCheckBox = null;
    target.acceptText = null;
    target.mSignupButton = null;
    target.accessCode = null;
    target.accessCodeLayout = null;
    target.switchActionContainer = null;
    target.switchActionText = null;
    target.switchAction = null;
    target.needHelpIV = null;

    // Removing the listener stops the view from keeping a reference to the fragment after unbind.
    switchActionContainerView.setOnClickListener(null);
    switchActionContainerView = null;

    super.unbind();
  }
}
