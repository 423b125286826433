/*
 * Shows one fragment, named in the intent extras, under its own toolbar, whose setup follows the
 * app colour stream. The static builders write the app id, event code, fragment class name,
 * argument bundle and a "navigate_up" flag; onCreate reads the fragment extras back on first
 * creation. On first creation the fragment's hideSystemToolbar sets toolbar visibility. After
 * recreation the saved TOOLBAR_VISIBLE flag sets it instead.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;
import app.ui.actions.ModalToolbarSetup;

public class ModalActivity extends BaseAppActivity {

    /**
     * Bundle key for whether the toolbar was visible when state was saved.
     */
    public static final String TOOLBAR_VISIBLE = "toolbar_visible";

    @BindView(R.id.activity_toolbar)
    public Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal);
        // Binding must come before setSupportActionBar and the subscription, which both use
        // mToolbar.
        ButterKnife.bind(this, getWindow().getDecorView());

        setSupportActionBar(mToolbar);

        // Each colour emission goes to ModalToolbarSetup; the subscription is registered through
        // addDestroySubscription.
        addDestroySubscription(
                appColorsObservable.subscribe(new ModalToolbarSetup(this)));

        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra("fragmentName");
            Bundle fragmentArgs = getIntent().getBundleExtra("fragmentArgs");

            // Fragment.instantiate creates the fragment by class name and sets fragmentArgs as its
            // arguments in one call.
            BaseFragment fragment = (BaseFragment) Fragment.instantiate(this, fragmentName, fragmentArgs);
            setupTitle(fragment);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment);
            fragmentTransaction.commit();

            // Visibility comes from the new fragment here; after recreation it comes from the
            // saved flag instead.
            mToolbar.setVisibility(fragment.hideSystemToolbar() ? View.GONE : View.VISIBLE);

            // Forces the add to finish now, so the second setupTitle call sees an attached
            // fragment.
            getSupportFragmentManager().executePendingTransactions();
            setupTitle(fragment);
        } else {
            // getBoolean gives false for a missing key, so a bundle without the flag leaves the
            // toolbar hidden.
            final boolean visible = savedInstanceState.getBoolean(TOOLBAR_VISIBLE);
            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TOOLBAR_VISIBLE, (mToolbar.getVisibility() == View.VISIBLE));
    }

    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    public static Intent intent(Context context, String appId,
                                String eventCode,
                                BaseFragment fragment) {
        // switchToUp defaults to false.
        return intent(context, appId, eventCode, fragment, false);
    }

    public static Intent intent(Context context, String appId,
                                String eventCode,
                                BaseFragment fragment,
                                boolean switchToUp) {
        final Intent intent = new Intent(context, ModalActivity.class);

        BaseAppActivity.putArgs(intent, appId, eventCode);

        intent
            .putExtra("fragmentName", fragment.getClass().getName())
            .putExtra("fragmentArgs", fragment.getArguments())
            .putExtra("navigate_up", switchToUp);

        return intent;
    }

    public static Intent intent(BaseAppActivity activity,
                                BaseFragment fragment) {
        // Reuses the calling activity's appId and eventId, so the modal stays in the same app and
        // event context.
        return intent(activity, activity.appId,
                activity.eventId, fragment);
    }

    @SuppressWarnings("unused")
    public static Intent intent(BaseAppActivity activity,
                                BaseFragment fragment,
                                boolean switchToUp) {
        return intent(activity, activity.appId,
                activity.eventId, fragment, switchToUp);
    }
}
