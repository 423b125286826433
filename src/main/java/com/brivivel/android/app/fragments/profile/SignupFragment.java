/*
 * Runs the account sign-up screen, where the user enters an email, a password typed twice, an
 * optional access code and a terms checkbox, then sends a register call. onCreate reads the
 * starting email from the screen params. onViewCreated styles the toolbar, builds the clickable
 * terms text and hooks the button and keyboard actions into updateAccessCodeIfNeedAndSignup. That
 * method validates the fields, may store the access code, and calls signup only when the checkbox
 * is ticked. Server errors come back through isRpcErrorHandled, which either opens email
 * verification or shows dialogs. Request code 27 links the login switch and the verification modal
 * to onActivityResult.
 */
package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FormActionStateHelper;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ScrimInsetsFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.yheriatovych.reductor.Cursor;

import app.auth.AccessCodeHelpListener;
import app.auth.RegisterActionFilter;
import app.auth.SignupAccessCodeDialogCallback;
import app.auth.SignupCloseClickListener;
import app.auth.SignupErrorDismissCallback;
import app.auth.SignupInfoDismissCallback;
import app.auth.SignupPrivacyClickListener;
import app.auth.SignupTermsClickListener;
import app.auth.SignupVerificationFunc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.subscriptions.BooleanSubscription;

/**
 * Also receives window insets through OnInsetsCallback so the toolbar and content can be kept
 * clear of system bars.
 */
public class SignupFragment extends BaseLoginFragment
        implements ParametrizedFragment, ScrimInsetsFrameLayout.OnInsetsCallback {

    @BindView(R.id.coordinator_layout) public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar) public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;
    /**
     * Has no binding annotation, so the binder leaves it unset; onViewCreated looks it up by id,
     * and it stays null until then.
     */
    public FloatLabelEditText emailEditText;
    @BindView(R.id.password_edit_text) public FloatLabelEditText passwordEditText;
    @BindView(R.id.repeat_password_edit_text) public FloatLabelEditText repeatPasswordEditText;
    @BindView(R.id.checkbox) public CheckBox acceptCheckBox;
    @BindView(R.id.checkbox_text) public TextView acceptText;
    @BindView(R.id.sign_up_button) public BrivivelButton mSignupButton;
    @BindView(R.id.access_code) public FloatLabelEditText accessCode;
    @BindView(R.id.access_code_layout) public View accessCodeLayout;
    @BindView(R.id.switch_action_container) public View switchActionContainer;
    @BindView(R.id.switch_action_text) public TextView switchActionText;
    @BindView(R.id.switch_action) public TextView switchAction;
    @BindView(R.id.need_help) public View needHelpIV;
    @BindColor(R.color.gunmetal) public int linkColor;

    /**
     * Starting email taken from the screen params or from setEmail; it is copied into the field
     * when the view is built.
     */
    private String email;

    @Inject public Cursor<AppearanceSettings.Colors> appColorsCursor;
    @Inject public AppMetadataHelper appMetadataHelper;
    /**
     * Built in watchFormState and cleared in onDestroyView, so it lives only as long as the view.
     */
    private FormActionStateHelper actionStateHelper;

    public static final int NO_VALUE = 0;

    @Override
    public void injectMembers(AppStageComponent stageComponent) {
        stageComponent.createFlavourAppComponent().inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes this screen was opened with SignUpParams; other params would fail this cast.
        SignUpParams contentParams = (SignUpParams) getContentParams(this);
        email = contentParams.email();
    }

    @Override
    public ContentParams getParams() {
        return ParametrizedFragment.super.getParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before watchFormState, which registers this field with the form helper.
        emailEditText = (FloatLabelEditText) view.findViewById(R.id.email_edit_text);

        watchFormState();

        toolbar.setBackgroundColor(appColorsCursor.getState().background());
        toolbar.setNavigationIcon(Utils.tintedDrawable(getContext(), R.drawable.ic_close, appColorsCursor.getState().foreground()));
        toolbar.setTitleTextColor(appColorsCursor.getState().text());
        toolbar.setNavigationOnClickListener(new SignupCloseClickListener(this));
        toolbar.setTitle(getString(R.string.sign_up));
        mProgressLayout.setHideMode(ProgressLayout.HideMode.INVISIBLE);

        // Params email goes in first; a saved email from a recreated view then overwrites it.
        emailEditText.setText(email);
        if (savedInstanceState != null) {
            String savedEmail = savedInstanceState.getString("email");
            emailEditText.setText(savedEmail);
        }

        String badgeText = getString(R.string.brivivel_badge_sign_up_text);
        acceptText.setText(badgeText.replaceAll("(<|>)",""));

        // Text between angle brackets becomes clickable links
        Matcher linkMatcher = Pattern.compile("<(.*?)>").matcher(badgeText);
        // The first bracketed phrase, "Terms" in that example, links to the terms listener, and
        // the second, "Privacy", links to the privacy listener; any later bracketed phrase gets no
        // link.
        if (linkMatcher.find()) {
            Utils.clickify(acceptText, linkMatcher.group(1), new SignupTermsClickListener(this), true, linkColor);
        }
        if (linkMatcher.find()) {
            Utils.clickify(acceptText, linkMatcher.group(1), new SignupPrivacyClickListener(this), true, linkColor);
        }

        mSignupButton.setOnClickListener(v -> updateAccessCodeIfNeedAndSignup());

        // Widths are zero until layout has run, so the padding is set on the first layout pass.
        // The listener then removes itself so it runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EditText editText = accessCode.getEditText();
                // Right padding equal to the help view's width keeps typed access code text from
                // running under that view.
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                        needHelpIV.getWidth(), editText.getPaddingBottom());
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Handles the Done key on the last visible field. When the fields pass validation but the
        // checkbox is unticked, no request is sent, so the keyboard is hidden and focus cleared to
        // leave the checkbox in view. Done is consumed in every case; other actions fall through
        // to default handling.
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (updateAccessCodeIfNeedAndSignup() && !acceptCheckBox.isChecked()) {
                    removeFocusFrom(v);
                    return true;
                }
                return true;
            }

            return false;
        };

        // Next on the password field moves focus on to the repeat field instead of submitting.
        passwordEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        repeatPasswordEditText.getEditText().setOnEditorActionListener(editorActionListener);
        accessCode.getEditText().setOnEditorActionListener(editorActionListener);

        switchAction.setText(R.string.log_in);
        switchActionText.setText(R.string.have_an_account_question);
    }

    /**
     * Insets are applied directly as margins: the toolbar's top margin equals the top inset and
     * the content's bottom margin equals the bottom inset. requestLayout is needed because
     * changing layout params in place does not relayout by itself.
     */
    @Override
    public void onInsetsChanged(Rect insets) {
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = insets.top;
        ((ViewGroup.MarginLayoutParams) coordinatorLayout.getLayoutParams()).bottomMargin = insets.bottom;
        coordinatorLayout.requestLayout();
    }

    @Override
    public void onKeyboardShown() {
        // Collapses the app bar while the keyboard is up, leaving more room for the form.
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void onKeyboardHidden() {
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expands without animation so the screen always reopens with the full app bar.
        appBarLayout.setExpanded(true, false);
    }

    private void removeFocusFrom(View view) {
        Utils.hideKeyboard(getContext(), view);
        view.clearFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same "email" key that onViewCreated reads back from the saved state.
        outState.putString("email", emailEditText.getText().toString());
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the default behaviour.
        return false;
    }

    @OnClick(R.id.switch_action_container)
    public void onLoginClicked() {
        showLoginFragment();
    }

    /**
     * Clears focus before switching screens, then passes the typed email on to login so the user
     * need not type it again.
     */
    private void showLoginFragment() {
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        String email = emailEditText.getText().toString();
        contentSwitcher().switchContentForResult(ContentTypes.LOGIN, SignUpParams.create(email), 27);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result carrying SignUpParams under "params" restores the email; any
        // other result goes straight to the parent.
        if (requestCode == 27 && resultCode == Activity.RESULT_CANCELED && data != null) {
            SignUpParams signUpParams = data.getParcelableExtra("params");
            if (signUpParams != null) {
                emailEditText.setText(signUpParams.email());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void watchFormState() {
        // Starts disabled; the helper is given the three text fields and the checkbox that decide
        // when the button becomes active.
        mSignupButton.setEnabled(false);
        actionStateHelper = new FormActionStateHelper(mSignupButton);
        actionStateHelper.addField(emailEditText);
        actionStateHelper.addField(passwordEditText);
        actionStateHelper.addField(repeatPasswordEditText);
        actionStateHelper.addCheckbox(acceptCheckBox);
    }

    private void signup(String email, String password) {
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        Utils.hideKeyboard(getBaseActivity(), mSignupButton);
        // Register result goes through a verification step and a filter before handleAuthResult
        // processes it; on failure the error reaches isRpcErrorHandled. hideProgress restores the
        // form.
        handleAuthResult(
            rpcApi.register("brivivel", email, password)
                    .flatMap(SignupVerificationFunc.instance)
                    .map(RegisterActionFilter.instance)
        );
    }

    /**
     * Returns true when credentials and any shown access code are valid, even when the checkbox is
     * unticked and nothing is sent. The editor listener relies on that return value. Validation
     * stops at the first invalid field.
     */
    private boolean updateAccessCodeIfNeedAndSignup() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String repeatedPassword = repeatPasswordEditText.getText().toString();
        String accessCodeText = accessCode.getText().toString();

        if (!validateCredentials(email, password, repeatedPassword)) {
            return false;
        } else if (accessCodeLayout.getVisibility() == View.VISIBLE) {
            if (!validateAccessCode(accessCodeText)) {
                return false;
            }
            settingsProvider.setAccessCode(accessCodeText);
        }

        if (acceptCheckBox.isChecked()) {
            signup(email, password);
        }
        return true;
    }

    @Override
    public void showAccessCodeField(boolean show) {
        accessCodeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // With the access code shown, Next on the repeat password field moves on to it; otherwise
        // Done submits from the repeat field.
        repeatPasswordEditText.getEditText().setImeOptions(show ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        if (show) {
            // If the field is shown while it already holds a code, that code is marked invalid and
            // focused so the user can correct it.
            if (!TextUtils.isEmpty(accessCode.getText())) {
                accessCode.setError(getString(R.string.invalid_event_id));
                Utils.requestFocusAndKeyboard(accessCode.getEditText());
            }
        }
    }

    private boolean validateAccessCode(String accessCode) {
        if (TextUtils.isEmpty(accessCode)) {
            this.accessCode.setError(getString(R.string.please_enter_event_id));
            Utils.requestFocusAndKeyboard(this.accessCode.getEditText());
            return false;
        }
        return true;
    }

    private boolean validateCredentials(String email, String password, String repeatedPassword) {
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.email_is_empty));
            Utils.requestFocusAndKeyboard(emailEditText.getEditText());
            return false;
        }

        if (!Utils.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.email_is_invalid));
            Utils.requestFocusAndKeyboard(emailEditText.getEditText());
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_is_empty));
            Utils.requestFocusAndKeyboard(passwordEditText.getEditText());
            return false;
        }
        if (password.length() < 6) {
            passwordEditText.setError(getString(R.string.password_is_too_short));
            Utils.requestFocusAndKeyboard(passwordEditText.getEditText());
            return false;
        }
        if (!password.equals(repeatedPassword)) {
            repeatPasswordEditText.setError(getString(R.string.password_does_not_match));
            Utils.requestFocusAndKeyboard(repeatPasswordEditText.getEditText());
            return false;
        }
        return true;
    }

    @Override
    public boolean isRpcErrorHandled(JsonRpcException e) {
        // Matches the server's error message by exact string; any other message returns false so
        // the caller handles it.
        String error = e.mRpcError.message;
        if ("email_verification".equals(error)) {
            // Profile is reloaded and verification opens in a modal with the current email; its
            // result comes back under request code 27.
            userProfileProvider.reload();
            BaseAppFragment profileVerificationFragment = ContentSwitcherCompat
                    .asFragment(SignUpParams.create(emailEditText.getText().toString()),
                            ProfileVerificationFragment.class);
            startActivityForResult(
                    ModalActivity.intent(getBaseActivity(), profileVerificationFragment, true),
                    27
            );
            return true;
        } else {
            // Dialogs are themed with BrivivelMaterialTheme whatever the hosting activity's theme
            // is.
            ContextThemeWrapper environment = new ContextThemeWrapper(getActivity(), R.style.BrivivelMaterialTheme);
            if ("Email is already used".equals(error)) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(environment);
                builder.content(R.string.this_email_is_already_used_error);
                builder.positiveText(R.string.log_in);
                MaterialDialog.Builder cancelBuilder = builder.negativeText(android.R.string.cancel);
                // Log in sends the user to the login screen with the typed email.
                cancelBuilder.onPositive((dialog, which) -> showLoginFragment());
                cancelBuilder.onNegative(SignupErrorDismissCallback.instance);
                cancelBuilder.build();
                MaterialDialog dialog = builder.build();
                // Dismissal is tied to this subscription so the dialog does not outlive the
                // fragment's view.
                addOnDestroyViewSubscription(BooleanSubscription.create(dialog::dismiss));
                dialog.show();
                return true;
            } else if ("Registration is closed".equals(error)) {
                HubSettings hubSettings = settingsProvider.getHubSettings();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(environment);
                builder.title(R.string.unrecognized_email);
                // Help email comes from hub settings; the dialog offers to send a mail, copy the
                // address, or cancel.
                builder.content(R.string.please_contact_event_organizer, IntentUtils.getSupportEmail(hubSettings.accessCodeHelpEmail));
                builder.positiveText(R.string.send_email);
                MaterialDialog.Builder cancelBuilder = builder.negativeText(R.string.copy_email_address).neutralText(android.R.string.cancel);
                cancelBuilder.onPositive(new AccessCodeHelpListener(this, hubSettings));
                cancelBuilder.onNegative(new SignupAccessCodeDialogCallback(this, hubSettings));
                cancelBuilder.onNeutral(SignupInfoDismissCallback.instance);
                cancelBuilder.build();
                MaterialDialog dialog = builder.build();
                addOnDestroyViewSubscription(BooleanSubscription.create(dialog::dismiss));
                dialog.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideProgress() {
        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the form helper together with the view whose widgets it holds.
        actionStateHelper.clear();
    }

    /**
     * Safe to call before the view exists: the value is kept and applied in onViewCreated; after
     * that it updates the field at once.
     */
    public void setEmail(String email) {
        this.email = email;
        if (emailEditText != null) {
            emailEditText.setText(email);
        }
    }
}
