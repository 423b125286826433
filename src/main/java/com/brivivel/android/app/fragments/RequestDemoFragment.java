/*
 * The @BindView fields must be bound by the time onViewCreated uses them. onViewCreated wires the
 * toolbar's navigation to RequestDemoCloseListener, posts a subtitle margin adjustment and
 * attaches the presenter. The presenter reports the profile, an invalid e-mail, or the request's
 * success or failure through the view methods. A tap on request_demo clears the e-mail error and
 * passes the three trimmed fields to requestDemo.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.help.RequestDemoPresenter;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.listeners.RequestDemoCloseListener;
import app.listeners.RequestDemoMarginRunnable;

import javax.inject.Inject;

/**
 * The "powered by" screen: a form that asks for a product demo with the user's name, e-mail and
 * company, prefilled from the profile.
 */
public class RequestDemoFragment extends BaseAppFragment
        implements ParametrizedFragment, AppStageInjectable, RequestDemoPresenter.View {

    @BindView(R.id.collapsing_toolbar) public CollapsingToolbarLayout vCollapsingToolbarLayout;
    @BindView(R.id.expanded_subtitle) public TextView vExpandedSubtitle;
    @BindView(R.id.toolbar) public Toolbar vToolbar;
    @BindView(R.id.name_edit_text) public FloatLabelEditText vName;
    @BindView(R.id.email_edit_text) public FloatLabelEditText vEmail;
    @BindView(R.id.company_edit_text) public FloatLabelEditText vCompany;

    @Inject public RequestDemoPresenter presenter;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_request_demo;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vToolbar.setNavigationOnClickListener(new RequestDemoCloseListener(this));
        // Posting defers the margin adjustment until after this method returns, through the UI
        // thread's queue.
        vExpandedSubtitle.post(new RequestDemoMarginRunnable(this));
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super stops presenter callbacks into views that are going away.
        presenter.detachView();
        super.onDestroyView();
    }

    @OnClick(R.id.request_demo)
    public void onRequestDemoClick() {
        // The old error is cleared first, so a corrected address loses the message unless
        // onEmailInvalid sets it again.
        vEmail.setError(null);
        presenter.requestDemo(vName.getText().toString().trim(), vEmail.getText().toString().trim(),
                vCompany.getText().toString().trim());
    }

    @Override
    public void onProfileReceived(Profile profile) {
        // A profile without a badge gives null attrs, and then the name and company are left
        // alone.
        BadgeAttributes attrs = profile.badge() != null ? profile.badge().attrs() : null;
        // The name and company are filled only while the name field is empty, so a typed name is
        // kept. The company is overwritten whenever that fill runs.
        if (attrs != null && TextUtils.isEmpty(vName.getText())) {
            vName.setText(attrs.name());
            vCompany.setText(attrs.company());
        }
        if (TextUtils.isEmpty(vEmail.getText())) {
            // The e-mail comes from the profile's social map under the "brivivel" key, and only
            // into an empty field.
            vEmail.setText(profile.social().get("brivivel"));
        }
    }

    @Override
    public void onEmailInvalid() {
        vEmail.setError(getString(R.string.email_is_invalid));
    }

    @Override
    public void onDemoRequestSuccess() {
        Toast.makeText(getContext(), R.string.demo_requested, Toast.LENGTH_LONG).show();
        // On success the form closes. On error it stays open with its input for another try.
        closeFragment();
    }

    @Override
    public void onDemoRequestError() {
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
