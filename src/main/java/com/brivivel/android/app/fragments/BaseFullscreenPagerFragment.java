/*
 * Base class for a fullscreen photo pager that shows or hides its toolbar and the status bar when
 * a page is tapped. onCreate creates the selectedPosition subject, seeding it from saved state or
 * from the params' open position. onViewCreated reads it to place the pager, and
 * onSaveInstanceState reads it back. Subclasses supply the adapter and the show and hide
 * animators. The fragment registers itself as the adapter's click listener, so each tap runs
 * onClick, which cancels any running animation, flips the visibility flag and starts the matching
 * animator. onViewCreated must run before any tap, because it creates that flag.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import app.listeners.FragmentCloseClickListener;
import app.listeners.FragmentPageEmitter;
import app.listeners.FullscreenScaleListener;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.BaseFullscreenGalleryParams;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.NonSwipeableHackyViewPager;

import com.jakewharton.rxbinding.support.v4.view.RxViewPager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.BehaviorSubject;


public abstract class BaseFullscreenPagerFragment<Params extends BaseFullscreenGalleryParams> extends BaseAppFragment
        implements View.OnClickListener, ParametrizedFragment {

    /**
     * Bundle key under which the current page index survives recreation.
     */
    private static final String SAVE_SELECTED_ITEM = "selected_item";
    @BindView(R.id.pager)
    public NonSwipeableHackyViewPager mViewPager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindDimen(R.dimen.margin_tiny)
    public int pageMargin;
    /**
     * Created in onCreate with a starting value, so getValue and toBlocking().first() return at
     * once from then on instead of waiting for an emission.
     */
    public BehaviorSubject<Integer> selectedPosition;
    /**
     * Kept so that a new toggle or onStop can cancel an animation that is still running.
     */
    private Animator fullscreenAnimator;
    /**
     * True while the controls are shown; created in onViewCreated from the toolbar's actual
     * visibility.
     */
    private AtomicBoolean isControlsVisible;

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public boolean startInFullscreenMode() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (fullscreenAnimator != null) {
            fullscreenAnimator.cancel();
        }
        // getAndSet stores the negation and returns the old value, so controls that were visible
        // (old true, now false) take the hide branch.
        if (isControlsVisible.getAndSet(!isControlsVisible.get())) {
            if (Utils.isAtLeastL()) {
                final View decorView = getBaseActivity().getWindow().getDecorView();
                // ORing in the flag hides the status bar while keeping the layout flags set in
                // onResume.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            fullscreenAnimator = createHideControsAnimator();
        } else {
            if (Utils.isAtLeastL()) {
                final View decorView = getBaseActivity().getWindow().getDecorView();
                // Clears only the fullscreen bit, leaving the other flags as they were.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            fullscreenAnimator = createShowControlsAnimator();
        }
        fullscreenAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over params, so recreation returns to the page the user was on rather
        // than the original open position.
        int selectedItem = (savedInstanceState != null)
                ? savedInstanceState.getInt(SAVE_SELECTED_ITEM)
                : ((BaseFullscreenGalleryParams) getParams()).openPosition();

        selectedPosition = BehaviorSubject.create(selectedItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Utils.isAtLeastL()) {
            // Lets content draw behind the status bar with a stable layout; this sets the whole
            // flag set, so any fullscreen bit added earlier is dropped on resume.
            getBaseActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // BehaviorSubject replays its latest value, so blocking for the first item returns
        // immediately.
        outState.putInt(SAVE_SELECTED_ITEM, selectedPosition.toBlocking().first());
    }

    @Override
    public void onStop() {
        // Cancelled before stopping so no animation keeps touching views while the fragment is not
        // visible.
        if (fullscreenAnimator != null) {
            fullscreenAnimator.cancel();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners go on the adapter before it is attached, so the first pages it builds already
        // report scale and tap events.
        getAdapter().setOnScaleListener(new FullscreenScaleListener(BaseFullscreenPagerFragment.this));
        getAdapter().setOnClickListener(BaseFullscreenPagerFragment.this);
        mViewPager.setSwipeEnabled(true);
        // Keeps two pages on each side of the current one alive, so nearby photos are not rebuilt
        // on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setAdapter(getAdapter());
        mViewPager.setCurrentItem(selectedPosition.getValue());
        toolbar.setNavigationOnClickListener(new FragmentCloseClickListener(BaseFullscreenPagerFragment.this));

        // page selection changes of the pager
        Objects.requireNonNull(mViewPager, "view == null");
        // pageSelections emits the current item as soon as it is subscribed; skip(1) drops that
        // echo of the position set just above, so only later page changes reach
        // FragmentPageEmitter.
        addOnDestroyViewSubscription(RxViewPager.pageSelections(mViewPager)
                .skip(1)
                .subscribe(new FragmentPageEmitter(BaseFullscreenPagerFragment.this)));

        isControlsVisible = new AtomicBoolean(toolbar.getVisibility() == View.VISIBLE);
    }

    /**
     * Must return a non-null animator, because onClick starts the result without a check.
     */
    public abstract Animator createShowControlsAnimator();

    public abstract Animator createHideControsAnimator();

    public abstract FullscreenPhotoPagerAdapter getAdapter();
}
