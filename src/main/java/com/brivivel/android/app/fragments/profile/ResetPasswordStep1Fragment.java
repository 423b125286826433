/*
 * Runs the first step of a password reset. The email the user types is checked locally and then
 * sent through rpcApi.profileResetPasswordEmail. On success the fragment records the email and
 * switches content to the second step. That recorded email is kept in the instance state, and once
 * it is set, onResume closes the host activity with the email as a RESULT_OK extra. rpcApi must be
 * injected through injectMembers before a click can send a request.
 */
package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;

import app.auth.ResetErrorAction;
import app.auth.ResetFocusAction;
import app.auth.ResetEditorActionListener;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordStep1Fragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable {
    /**
     * One key serves both as the extra on the result Intent and as the saved-state key for the
     * recorded email.
     */
    public static final String RESET_EMAIL = "reset_email";

    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;
    @BindView(R.id.email_edit_text) public FloatLabelEditText mEmailEditText;

    @Inject
    public RpcApi rpcApi;

    /**
     * Stays null until a request succeeds or a saved value is restored; any non-empty value makes
     * onResume finish the activity.
     */
    private String emailForPasswordReset;

    @Override public int getLayoutResource() {
        return R.layout.fragment_reset_password_step_1;
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.forgot_password_title);
    }

    @Override public boolean startInModalMode() {
        return true;
    }

    @Override public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.request_reset_code) public void onRequestResetCodeClick() {
        final String email = mEmailEditText.getText().toString();

        // The empty check runs before the '@' check. For example, "bob" passes the first and fails
        // the second, while "a@" passes both, because only the presence of '@' is tested.
        if (TextUtils.isEmpty(email)) {
            mEmailEditText.setError(getString(R.string.email_is_empty));
            Utils.requestFocusAndKeyboard(mEmailEditText.getEditText());
            return;
        }
        if (!email.contains("@")) {
            mEmailEditText.setError(getString(R.string.email_is_invalid));
            Utils.requestFocusAndKeyboard(mEmailEditText.getEditText());
            return;
        }

        // The progress state is shown before the request. Success switches back to CONTENT, and
        // errors go to ResetErrorAction.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        // explainRpcErrors is given the server text "Document not found" and the localized
        // not-found message. observeOn puts the success and error handlers on the main thread,
        // where they touch views.
        addOnDestroyViewSubscription(rpcApi.profileResetPasswordEmail(email)
                .lift(RxUtils.explainRpcErrors("Document not found", getString(R.string.reset_password_email_not_found)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Logbook.logResetPasswordSent();
                    mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                    // The email is recorded before switching to step two, so the next onResume of
                    // this fragment returns it to the caller.
                    emailForPasswordReset = email;
                    contentSwitcher().switchContent(ContentTypes.RESET_PASSWORD, ResetPasswordParams.secondStep(email));
                }, new ResetErrorAction(this)));
    }

    @Override public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(emailForPasswordReset)) {
            // a reset was already requested: return the email to the caller
            Intent intent = new Intent();
            intent.putExtra(RESET_EMAIL, emailForPasswordReset);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved even when still null, so a restore can bring back the state after a successful
        // request.
        outState.putString(RESET_EMAIL, emailForPasswordReset);
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setupTitle(this);

        // On first creation the field is prefilled from the navigation params. On a restore, only
        // the recorded email is read back, and this happens before onResume can check it.
        if (savedInstanceState == null)
            mEmailEditText.setText(((ResetPasswordParams) getContentParams(this)).email());
        else if (savedInstanceState.containsKey(RESET_EMAIL))
            emailForPasswordReset = savedInstanceState.getString(RESET_EMAIL);

        // Places the cursor after any prefilled text.
        mEmailEditText.getEditText().setSelection(mEmailEditText.getEditText().length());

        mEmailEditText.getEditText().setOnEditorActionListener(new ResetEditorActionListener(this));

        // After a 500 ms timer, ResetFocusAction runs on the main thread.
        addOnDestroyViewSubscription(
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResetFocusAction(this)));
    }
}
