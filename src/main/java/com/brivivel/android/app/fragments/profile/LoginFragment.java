/*
 * Email login screen. Submitting checks the email and password, and the access code when its field
 * is shown, then calls rpcApi.login and hands the resulting stream to the base class's
 * handleAuthResult while a progress layout covers the form. The prefilled email comes from
 * SignUpParams in onCreate and is overridden by saved state when the view is rebuilt.
 * Forgot-password opens the reset flow with request code 43, and its result refills the email
 * field. The sign-up link ends the activity with RESULT_CANCELED and carries the typed email back
 * in the result intent.
 */
package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.utils.FormActionStateHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ScrimInsetsFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.yheriatovych.reductor.Cursor;

import app.auth.LoginCloseClickListener;
import app.auth.LoginEditorActionListener;
import app.auth.LoginRegisterFilter;
import app.auth.LoginVerificationFunc;

import javax.inject.Inject;

public class LoginFragment extends BaseLoginFragment implements ParametrizedFragment, ScrimInsetsFrameLayout.OnInsetsCallback {

    /**
     * Holds the email from the launch params until the view exists; setEmail can change it later.
     */
    private String email;

    @BindView(R.id.coordinator_layout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.need_help)
    public ImageView needHelpIV;

    @BindView(R.id.progress_layout)
    public ProgressLayout mProgressLayout;

    /**
     * Not bound by annotation. onViewCreated looks it up with findViewById, so it is null before
     * then and the view binding never clears it.
     */
    public FloatLabelEditText emailEditText;
    @BindView(R.id.password_edit_text)
    public FloatLabelEditText passwordEditText;
    @BindView(R.id.forgot_password_text_view)
    public TextView forgotPasswordTV;
    @BindView(R.id.login_button)
    public BrivivelButton loginButton;

    @BindView(R.id.access_code)
    public FloatLabelEditText accessCode;

    @BindView(R.id.access_code_layout)
    public View accessCodeLayout;

    @BindView(R.id.switch_action_text)
    public TextView switchActionText;

    @BindView(R.id.switch_action)
    public TextView switchAction;
    @BindView(R.id.switch_action_container)
    public View switchActionContainer;

    /**
     * Injected through injectMembers and read once in onViewCreated to colour the toolbar.
     */
    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;

    public static final int DEFAULT_INT = 0;

    /**
     * Created in watchFormState during onViewCreated and cleared in onDestroyView, which therefore
     * relies on onViewCreated having run.
     */
    private FormActionStateHelper actionStateHelper;

    /**
     * Shows progress and hides the keyboard before the request; hideProgress switches back to the
     * content. The stream logs in under the "brivivel" name, is flat-mapped through
     * LoginVerificationFunc and mapped through LoginRegisterFilter. Two server errors,
     * "wrong_email_pass" and "Email not found", are turned into the same message, so the user
     * cannot tell which of the two occurred.
     */
    private void login(String username, String password) {
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        Utils.hideKeyboard(getBaseActivity(), loginButton);

        handleAuthResult(rpcApi.login("brivivel", username, password)
                .flatMap(LoginVerificationFunc.instance)
                .map(LoginRegisterFilter.instance)
                .lift(RxUtils.explainRpcErrors(
                        "wrong_email_pass", getString(R.string.email_or_password_is_invalid),
                        "Email not found", getString(R.string.email_or_password_is_invalid)
                ))
        );
    }

    /**
     * Returns false for an empty code and also marks and focuses the field.
     */
    private boolean validateAccessCode(String code) {
        if (TextUtils.isEmpty(code)) {
            accessCode.setError((CharSequence) getString(R.string.please_enter_event_id));
            Utils.requestFocusAndKeyboard(accessCode.getEditText());
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time.
     * Example: "" gives email_is_empty, "abc" gives email_is_invalid, and "a@" passes because the
     * only format check is the presence of '@'. The password is only checked for being non-empty.
     */
    private boolean validateCredentials(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError((CharSequence) getString(R.string.email_is_empty));
            Utils.requestFocusAndKeyboard(emailEditText.getEditText());
            return false;
        }
        if (!email.contains("@")) {
            emailEditText.setError((CharSequence) getString(R.string.email_is_invalid));
            Utils.requestFocusAndKeyboard(emailEditText.getEditText());
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError((CharSequence) getString(R.string.password_is_empty));
            Utils.requestFocusAndKeyboard(passwordEditText.getEditText());
            return false;
        }
        return true;
    }

    /**
     * The button starts disabled and the helper is given the password and email fields. The
     * access-code field is not registered, so it is checked only on submit.
     */
    private void watchFormState() {
        loginButton.setEnabled(false);
        actionStateHelper = new FormActionStateHelper(loginButton);
        actionStateHelper.addField(passwordEditText);
        actionStateHelper.addField(emailEditText);
    }

    /**
     * Consumes only the "email_verification" error. It reloads the profile and opens
     * ProfileVerificationFragment in a modal activity with the typed email, using request code 27.
     * Any other error returns false and is left to the caller. Code 27 is not matched in
     * onActivityResult, so its result goes to the superclass.
     */
    @Override
    public boolean isRpcErrorHandled(JsonRpcException exception) {
        // unverified accounts are sent to the email verification screen
        if ("email_verification".equals(exception.mRpcError.message)) {
            userProfileProvider.reload();
            BaseAppFragment fragment = ContentSwitcherCompat.asFragment(
                    SignUpParams.create(emailEditText.getText().toString()),
                    ProfileVerificationFragment.class);
            startActivityForResult(ModalActivity.intent(getBaseActivity(), fragment, true), 27);
            return true;
        }
        return false;
    }

    @Override
    public void hideProgress() {
        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    @Override
    public void injectMembers(AppStageComponent appComponent) {
        appComponent.createFlavourAppComponent().inject(LoginFragment.this);
    }

    /**
     * Reads all three fields first. The access code is validated and saved through
     * settingsProvider only when its layout is visible, and it is saved before the login request
     * is made.
     */
    @OnClick(R.id.login_button)
    public void loginWithEmail() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String accessCode = this.accessCode.getText().toString();

        if (!validateCredentials(email, password)) {
            return;
        }

        if (accessCodeLayout.getVisibility() == View.VISIBLE) {
            if (!validateAccessCode(accessCode)) {
                return;
            }

            settingsProvider.setAccessCode(accessCode);
        }

        login(email, password);
    }

    /**
     * Code 43 matches onForgotPasswordClick. On RESULT_OK the "reset_email" extra replaces the
     * email field. Every other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 43) {
            if (resultCode == Activity.RESULT_OK) {
                String newEmail = data.getStringExtra("reset_email");
                emailEditText.setText(newEmail);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the launch params to SignUpParams and keeps their email until the view exists.
        email = ((SignUpParams) getContentParams(this)).email();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionStateHelper.clear();
    }

    /**
     * Logs the reset event, then opens the reset flow at its first step with the current email
     * text, for result 43.
     */
    @OnClick(R.id.forgot_password_text_view)
    public void onForgotPasswordClick() {
        Logbook.logResetPassword();
        contentSwitcher().switchContentForResult(
                ContentTypes.RESET_PASSWORD,
                ResetPasswordParams.firstStep(emailEditText.getText().toString()),
                43
        );
    }

    /**
     * The toolbar's top margin takes the top inset and the coordinator's bottom margin takes the
     * bottom inset. The layout params are changed in place, so requestLayout is needed to apply
     * them.
     */
    @Override
    public void onInsetsChanged(Rect insets) {
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = insets.top;
        ((ViewGroup.MarginLayoutParams) coordinatorLayout.getLayoutParams()).bottomMargin = insets.bottom;
        coordinatorLayout.requestLayout();
    }

    /**
     * The app bar expands with animation when the keyboard hides and collapses when it shows,
     * which gives the form more room.
     */
    @Override
    public void onKeyboardHidden() {
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void onKeyboardShown() {
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Expanded without animation so the screen always resumes with the full app bar.
        appBarLayout.setExpanded(true, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same "email" key in onViewCreated.
        outState.putString("email", emailEditText.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailEditText = view.findViewById(R.id.email_edit_text);

        // Runs after the lookup above, because the helper needs the email field.
        watchFormState();

        toolbar.setBackgroundColor(appColorsCursor.getState().background());
        toolbar.setNavigationIcon(Utils.tintedDrawable(toolbar.getNavigationIcon(), appColorsCursor.getState().foreground()));
        toolbar.setTitleTextColor(appColorsCursor.getState().text());
        toolbar.setNavigationOnClickListener(new LoginCloseClickListener(this));
        toolbar.setTitle(getString(R.string.log_in));
        mProgressLayout.setHideMode(ProgressLayout.HideMode.INVISIBLE);
        // The params email goes in first and saved state overrides it. Example: launched with
        // "a@x", the user types "b@y" and rotates, and the field shows "b@y".
        emailEditText.setText(email);

        if(savedInstanceState != null) {
            String email = savedInstanceState.getString("email");
            emailEditText.setText(email);
        }

        final EditText codeEditText = accessCode.getEditText();
        //set padding to show icon
        int paddingStart = codeEditText.getPaddingLeft();
        int paddingEnd = codeEditText.getPaddingTop();
        int width = needHelpIV.getDrawable().getIntrinsicWidth();
        int margin = needHelpIV.getPaddingLeft();
        // The left, top and bottom paddings are kept. The right padding becomes the help icon's
        // intrinsic width plus its left and right paddings, so the text stops before the icon.
        // Example: a 24 px icon with 8 px on each side gives 40 px.
        codeEditText.setPadding(
                paddingStart,
                paddingEnd,
                width + margin + needHelpIV.getPaddingRight(),
                codeEditText.getPaddingBottom()
        );


        // A single listener instance serves both the access-code field and the password field.
        LoginEditorActionListener loginActionListener = new LoginEditorActionListener(this);

        accessCode.getEditText().setOnEditorActionListener(
                loginActionListener
        );

        passwordEditText.getEditText().setOnEditorActionListener(
                loginActionListener
        );

        // show the forgot password link only while the password is empty
        passwordEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // GONE removes the link from the layout, so the views below shift while a password
                // is typed.
                forgotPasswordTV.setVisibility(
                        TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //strings
        switchAction.setText(R.string.sign_up);
        switchActionText.setText(R.string.new_here);
    }

    /**
     * Can be called before the view exists. The value is always stored, and the field is updated
     * only once it has been looked up.
     */
    public void setEmail(String email) {
        this.email = email;
        if (emailEditText != null) {
            emailEditText.setText(email);
        }
    }

    /**
     * When the code field is shown, the password's keyboard action becomes Next so it moves on to
     * the code; otherwise it is Done. A code already entered when the field reappears is marked
     * invalid and focused.
     */
    @Override
    public void showAccessCodeField(boolean enable) {
        accessCodeLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        passwordEditText.getEditText().setImeOptions(enable ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);

        if (enable && !TextUtils.isEmpty(accessCode.getText())) {
            accessCode.setError(getString(R.string.invalid_event_id));
            Utils.requestFocusAndKeyboard(accessCode.getEditText());
        }
    }

    /**
     * The result is set before closeFragment so the activity that receives it gets the typed email
     * inside SignUpParams under "params".
     */
    @OnClick(R.id.switch_action_container)
    public void showSignupFragment() {
        String email = emailEditText.getText().toString();

        Intent data = new Intent();
        data.putExtra("params", SignUpParams.create(email));
        getBaseActivity().setResult(Activity.RESULT_CANCELED, data);

        closeFragment();
    }

    @Override
    public boolean hideSystemToolbar() {
        // The screen uses its own toolbar, set up in onViewCreated.
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
