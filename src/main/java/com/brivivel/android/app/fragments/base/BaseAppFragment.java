/*
 * Gives app fragments a shared lifecycle frame: members injection on attach, optional layout
 * inflation with view binding, screen tracking and keyboard hiding. It also keeps three
 * subscription buckets, emptied at pause, at view destruction and at destruction. Each bucket is
 * created fresh at the matching start (onResume, onViewCreated, onCreate), because an unsubscribed
 * CompositeSubscription cancels anything added to it later. Navigation helpers route content
 * through the activity's content dispatcher.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.ui.navigation.ContentSwitcherImpl;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.utils.AppStageInjectable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseAppFragment extends BaseFragment {

    private Unbinder mUnbinder;
    /**
     * Bucket lifetimes: removeOnPause spans onResume to onPause, removeOnDestroyView spans
     * onViewCreated to onDestroyView, and removeOnDestroy spans onCreate to onDestroy.
     */
    private CompositeSubscription removeOnPause;
    private CompositeSubscription removeOnDestroyView;
    private CompositeSubscription removeOnDestroy;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fragments implementing AppStageInjectable are injected, from the activity's stage
        // component. super.onAttach runs first, so FragmentArgs values are already set when
        // injection happens.
        if (this instanceof AppStageInjectable) {
            //noinspection ConstantConditions
            ((AppStageInjectable) this).injectMembers(getBaseActivity().getAppStageComponent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeOnDestroy = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        int layoutResoure = getLayoutResource();
        // -1 is the "no layout" default from getLayoutResource. Only an inflated layout is bound,
        // so otherwise mUnbinder stays null.
        if (layoutResoure != -1) {
            view = inflater.inflate(layoutResoure, container, false);
            mUnbinder = ButterKnife.bind(this, view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroy() {

        if (removeOnDestroy != null) {
            removeOnDestroy.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before super and before unbinding, so view-bound callbacks stop before
        // their views are released.
        if (removeOnDestroyView != null) {
            removeOnDestroyView.unsubscribe();
        }
        super.onDestroyView();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden from whichever view in the activity has focus, not only from this
        // fragment's views. A focused view without a window token is skipped.
        if (shouldHideKeyboardOnPause()) {
            View view = getBaseActivity().getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Runs before super.onPause and relies on onResume having created the bucket.
        removeOnPause.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldTrackScreen()) {
            Logbook.trackScreen(getBaseActivity(), this.getClass().getSimpleName(), getScreenName());
        }

        // A bucket left from an earlier resume is cleared before it is replaced, so nothing from
        // an old cycle survives.
        if (removeOnPause != null && !removeOnPause.isUnsubscribed()) {
            removeOnPause.unsubscribe();
        }
        removeOnPause = new CompositeSubscription();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        removeOnDestroyView = new CompositeSubscription();
    }

    public int getLayoutResource() {
        // -1 tells onCreateView to defer to super.onCreateView instead of inflating.
        return -1;
    }

    public String getScreenName() {
        return null;
    }

    public boolean shouldHideKeyboardOnPause() {
        return true;
    }

    public boolean shouldTrackScreen() {
        return true;
    }

    /**
     * @return true if the app is not the social version
     */
    public boolean isNotSocial() {
        return !getBaseActivity().mAppMetadataHelper.isSocial();
    }

    public ContentSwitcher contentSwitcher() {
        return ContentSwitcherImpl.fromFragment(
                getBaseActivity().contentDispatcher(),
                this
        );
    }

    public void switchContent(BaseAppFragment fragment) {
        contentSwitcher().switchContent(ContentTypes.FRAGMENT, BaseFragmentParams.create(fragment));
    }

    public <Params extends ContentParams,
               F extends Fragment & ParametrizedFragment> Params getContentParams(F fragment) {
        // Reads the parcelable stored under "content_params" in the fragment's arguments. The cast
        // to Params is unchecked, so the caller's type must match what was stored.
        return (Params) fragment.getArguments().getParcelable("content_params");
    }

    @Override
    public BaseAppActivity getBaseActivity() {
        return (BaseAppActivity) super.getBaseActivity();
    }

    public void addOnDestroySubscription(Subscription s) {
        // Valid only from onCreate on: before that the bucket is null, and after onDestroy the
        // unsubscribed bucket cancels s at once.
        removeOnDestroy.add(s);
    }

    public void addOnDestroyViewSubscription(Subscription s) {
        // Valid between onViewCreated and onDestroyView; after onDestroyView the old bucket
        // cancels s at once.
        removeOnDestroyView.add(s);
    }

    public void addOnPauseSubscription(Subscription s) {
        // Valid between onResume and onPause; after onPause the old bucket cancels s at once.
        removeOnPause.add(s);
    }
}
