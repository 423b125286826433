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

import f.j.c.a;

import g.b.b;
import g.b.d;

/**
 * Binding for SignupFragment. emailEditText is not handled here; the fragment looks it up itself
 * in onViewCreated.
 */
public class SignupFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private SignupFragment target;

  /**
   * A separate reference is kept so that unbind can detach the click listener.
   */
  private View switchActionContainerView;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    super(target, source);

    this.target = target;

    target.coordinatorLayout = d.b(d.c(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = d.b(d.c(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = d.b(d.c(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressLayout = d.b(d.c(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.passwordEditText = d.b(d.c(source, R.id.password_edit_text, "field 'passwordEditText'"), R.id.password_edit_text, "field 'passwordEditText'", FloatLabelEditText.class);
    target.repeatPasswordEditText = d.b(d.c(source, R.id.repeat_password_edit_text, "field 'repeatPasswordEditText'"), R.id.repeat_password_edit_text, "field 'repeatPasswordEditText'", FloatLabelEditText.class);
    target.acceptCheckBox = d.b(d.c(source, R.id.checkbox, "field 'acceptCheckBox'"), R.id.checkbox, "field 'acceptCheckBox'", CheckBox.class);
    target.acceptText = d.b(d.c(source, R.id.checkbox_text, "field 'acceptText'"), R.id.checkbox_text, "field 'acceptText'", TextView.class);
    target.mSignupButton = d.b(d.c(source, R.id.sign_up_button, "field 'mSignupButton'"), R.id.sign_up_button, "field 'mSignupButton'", BrivivelButton.class);
    target.accessCode = d.b(d.c(source, R.id.access_code, "field 'accessCode'"), R.id.access_code, "field 'accessCode'", FloatLabelEditText.class);
    // accessCodeLayout and needHelpIV are bound as plain View, since only their visibility and
    // width are used.
    target.accessCodeLayout = d.c(source, R.id.access_code_layout, "field 'accessCodeLayout'");
    View view = d.c(source, R.id.switch_action_container, "field 'switchActionContainer' and method 'onLoginClicked'");
    target.switchActionContainer = view;
    switchActionContainerView = view;
    // Clicks on the container forward to onLoginClicked.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onLoginClicked();
      }
    });
    target.switchActionText = d.b(d.c(source, R.id.switch_action_text, "field 'switchActionText'"), R.id.switch_action_text, "field 'switchActionText'", TextView.class);
    target.switchAction = d.b(d.c(source, R.id.switch_action, "field 'switchAction'"), R.id.switch_action, "field 'switchAction'", TextView.class);
    target.needHelpIV = d.c(source, R.id.need_help, "field 'needHelpIV'");
    // linkColor is assigned once at bind time and is not updated later.
    target.linkColor = a.b(source.getContext(), R.color.gunmetal);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later call hits the check above.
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
    target.switchActionText = null;
    target.switchAction = null;
    target.needHelpIV = null;

    switchActionContainerView.setOnClickListener(null);
    switchActionContainerView = null;

    // The base class unbinds last, after this class's fields and listener are released.
    super.unbind();
  }
}
