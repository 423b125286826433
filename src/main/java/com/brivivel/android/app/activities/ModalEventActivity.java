/*
 * Hosts a fragment named in the intent extras and lets later fragments be pushed onto the back
 * stack through switchContent. configureToolbarForFragment sets toolbar visibility, padding
 * visibility and the title. It runs on first creation, after each switchContent, and on every back
 * stack change, so pops re-apply the settings of the fragment underneath. The up button closes the
 * whole activity rather than popping one fragment.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import app.ui.actions.ModalToolbarStyler;

public class ModalEventActivity extends BaseAppActivity {

    /**
     * Extra key for the switchToUp flag; the four-argument builder sets it to true.
     */
    public static final String ADD_UP = "addUp";

    @BindView(R.id.activity_toolbar)
    public Toolbar mActivityToolbar;

    /**
     * Spacer view, visible only when the toolbar is shown and the fragment does not report
     * isBelowToolbar.
     */
    @BindView(R.id.toolbar_padding)
    public View mToolbarPaddingView;


    @Override
    public Toolbar getToolbar() {
        return mActivityToolbar;
    }

    /**
     * Hidden toolbar means both views are gone. A shown toolbar with isBelowToolbar true hides
     * only the padding. Otherwise both are visible.
     */
    private void configureToolbarForFragment(BaseFragment fragment) {
        if (fragment.hideSystemToolbar()) {
            mToolbarPaddingView.setVisibility(View.GONE);
            mActivityToolbar.setVisibility(View.GONE);
        } else {
            mActivityToolbar.setVisibility(View.VISIBLE);
            mToolbarPaddingView.setVisibility(fragment.isBelowToolbar() ? View.GONE : View.VISIBLE);
        }
        setupTitle(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_event);
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(mActivityToolbar);

        addDestroySubscription(
                appColorsObservable
                        .subscribe(new ModalToolbarStyler(this)));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Also fires after a pop, reading whatever fragment is now in the content frame; the cast
        // expects a BaseAppFragment there.
        fragmentManager.addOnBackStackChangedListener(
                () -> configureToolbarForFragment(
                        (BaseAppFragment) fragmentManager.findFragmentById(R.id.content_frame)));

        // Only on first creation; after recreation the fragment manager restores the fragment and
        // the back stack.
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra("fragmentName");
            Bundle fragmentArgs = getIntent().getBundleExtra("fragmentArgs");

            BaseAppFragment fragment = (BaseAppFragment) Fragment.instantiate(this, fragmentName, fragmentArgs);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment);
            fragmentTransaction.commit();

            // Called directly because the first add is not on the back stack, so the back stack
            // listener does not fire for it.
            configureToolbarForFragment(fragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes the activity outright, even with fragments on the back stack.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void switchContent(BaseFragment fragment, boolean animate) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        // On the back stack, so back pops to the previous fragment, and the listener then
        // re-applies that fragment's toolbar settings.
        transaction.addToBackStack(null);
        transaction.commit();

        // Uses the passed fragment directly, since commit runs asynchronously and the content
        // frame may not hold it yet.
        configureToolbarForFragment(fragment);
    }


    public static Intent intent(Context context, String appId,
                                String eventCode,
                                BaseFragment fragment) {

        // ADD_UP defaults to true here, where ModalActivity's matching builder defaults its flag
        // to false.
        return intent(context, appId, eventCode, fragment, true);
    }

    public static Intent intent(Context context, String appId,
                                String eventCode,
                                BaseFragment fragment,
                                boolean switchToUp) {
        final Intent intent = new Intent(context, ModalEventActivity.class);

        BaseAppActivity.putArgs(intent, appId, eventCode);

        intent
            .putExtra("fragmentName", fragment.getClass().getName())
            .putExtra("fragmentArgs", fragment.getArguments())
            .putExtra(ADD_UP, switchToUp);

        return intent;
    }
}
