/*
 * View binding for LoginFragment in Butter Knife's pattern. The constructor looks up each
 * annotated view by id in the inflated layout, casts it to the field's type and assigns it. It
 * also sets debounced click listeners that call the fragment's three @OnClick methods.
 * findRequiredView fails with the given description when an id is missing from the layout. unbind
 * undoes all of this and then hands over to the base binding.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.ImageView;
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

public class LoginFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  /**
   * Stays set until unbind; null means the bindings were already cleared.
   */
  private LoginFragment target;

  /**
   * These views got click listeners and are kept so unbind can detach them.
   */
  private View forgotPasswordClickable;
  private View loginButtonClickable;
  private View switchActionContainerClickable;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // The base binding binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    target.coordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.passwordEditText = Utils.castView(Utils.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'"), R.id.password_edit_text, "field 'passwordEditText'", FloatLabelEditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_text_view, "field 'forgotPasswordTV' and method 'onForgotPasswordClick'");
    target.forgotPasswordTV = Utils.castView(view, R.id.forgot_password_text_view, "field 'forgotPasswordTV'", TextView.class);
    forgotPasswordClickable = view;
    // The debouncing listener ignores a quick second tap, so one double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginWithEmail'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", BrivivelButton.class);
    loginButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginWithEmail();
      }
    });
    target.accessCode = Utils.castView(Utils.findRequiredView(source, R.id.access_code, "field 'accessCode'"), R.id.access_code, "field 'accessCode'", FloatLabelEditText.class);
    // A plain View field, so no cast is needed.
    target.accessCodeLayout = Utils.findRequiredView(source, R.id.access_code_layout, "field 'accessCodeLayout'");
    view = Utils.findRequiredView(source, R.id.switch_action_container, "field 'switchActionContainer' and method 'showSignupFragment'");
    // One view serves as both the field and the click target.
    target.switchActionContainer = view;
    switchActionContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSignupFragment();
      }
    });
    target.switchActionText = Utils.castView(Utils.findRequiredView(source, R.id.switch_action_text, "field 'switchActionText'"), R.id.switch_action_text, "field 'switchActionText'", TextView.class);
    target.switchAction = Utils.castView(Utils.findRequiredView(source, R.id.switch_action, "field 'switchAction'"), R.id.switch_action, "field 'switchAction'", TextView.class);
    target.needHelpIV = Utils.castView(Utils.findRequiredView(source, R.id.need_help, "field 'needHelpIV'"), R.id.need_help, "field 'needHelpIV'", ImageView.class);

    source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.mProgressLayout = null;
    target.passwordEditText = null;
    target.forgotPasswordTV = null;
    target.loginButton = null;
    target.accessCode = null;
    target.accessCodeLayout = null;
    target.switchActionContainer = null;
    target.switchActionText = null;
    target.switchAction = null;
    target.needHelpIV = null;

    // Detaching the listeners stops the views from still calling into the fragment after unbind.
    forgotPasswordClickable.setOnClickListener(null);
    forgotPasswordClickable = null;
    loginButtonClickable.setOnClickListener(null);
    loginButtonClickable = null;
    switchActionContainerClickable.setOnClickListener(null);
    switchActionContainerClickable = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
