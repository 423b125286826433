/*
 * Shows one paged feature as tabs, with one child page per item, a themed toolbar and an optional
 * search menu. Once the view exists it follows config updates and looks up the feature by
 * featureId. If the feature is gone it goes back to the timeline. If it has no items it shows an
 * error. Otherwise it sorts the items by priority and hands them to PagerAdapter. Outside
 * GuideActivity the navigation icon is the drawer icon, and a NotificationsPresenter attached from
 * onStart to onStop updates its counter and mark. Inside GuideActivity the icon is a back arrow
 * that closes the pager.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.guide.handlers.PagerCloseListener;
import app.guide.handlers.SearchClearAction;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.pager.PagerAdapter;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.Pagenable;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.PagenableItem;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.brivivel.android.app.widget.search.SearchView;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;

public class PagerFragment<Z extends PagenableItem & HasPriority, T extends Pagenable<Z> & Feature>
        extends AbstractSearchableFragment<SearchView> {

    /**
     * The builder receives the feature's id, name and type; search is enabled unless disableSearch
     * is true.
     */
    public static <Z extends PagenableItem & HasPriority, T extends Pagenable<Z> & Feature>
    PagerFragment<Z, T> newInstance(Feature feature, boolean disableSearch) {
        return new PagerFragmentBuilder(feature.id(), feature.name(), feature.type())
            .searchEnabled(!disableSearch)
            .build();
    }

    public static <Z extends PagenableItem & HasPriority, T extends Pagenable<Z> & Feature>
    PagerFragment<Z, T> newInstance(Feature feature) {
        // Search stays enabled by default.
        return newInstance(feature, false);
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.tab_pager)
    public ViewPager mViewPager;

    /**
     * Returned by getTitle and shown in the toolbar title.
     */
    public String title;

    public String name;

    @BindView(R.id.feature_progress_overlay)
    public ProgressLayout mProgressLayout;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    public String featureId;

    /**
     * Consulted on every config update that has items; false keeps the search menu off even then.
     */
    public boolean searchMenuEnabled = true;

    private PagerAdapter<Z, T> mPagerAdapter;
    /**
     * Assigned in onViewCreated, which runs before onStart attaches the notification view that
     * reads it.
     */
    private Drawable navigationIcon;
    private NotificationsPresenter notificationsPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pager;
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override
    public String getTitle(Context packageContext) {
        return title;
    }

    @Override
    public String getScreenName() {
        // Falls back to "no-name" when Utils.isEmpty reports the name empty.
        return Utils.isEmpty(name) ? "no-name" : name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notificationsPresenter = getBaseActivity().getAppStageComponent().getNotificationsPresenter();

        // The menu search is shown until config data arrives; the subscription in onViewCreated
        // then sets it according to the feature's items.
        setSearchType(SearchType.MENU);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Matches the icon choice in onViewCreated: notifications are only attached where the
        // drawer icon is used.
        if (!(getBaseActivity() instanceof GuideActivity)) {
            notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {
                @Override
                public void showNewNotificationsMark(boolean show) {
                    ((CounterDrawableWrapper) navigationIcon).showNotificationMark(show);
                }

                @Override
                public void showTotalCount(int count) {
                    ((CounterDrawableWrapper) navigationIcon).setCounterValue(count);
                }
            });
        }
    }

    @Override
    public void onStop() {
        notificationsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void attachSearchListeners(SearchView searchView) {
        super.attachSearchListeners(searchView);
        // When search closes, SearchClearAction receives the search view; it runs on the main
        // thread because it works on views.
        mSearchClosedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchClearAction(searchView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSupportActionBar(mToolbar);

        final AppearanceSettings.Colors colors = getBaseActivity().getAppColors();

        mTabLayout.setBackgroundColor(colors.background());
        mTabLayout.setTabTextColors(colors.foreground(),
                colors.foreground());
        mTabLayout.setSelectedTabIndicatorColor(colors.foreground());

        mToolbar.setBackgroundColor(colors.background());
        mToolbar.setTitle(getTitle(getActivity()));
        mToolbar.setTitleTextColor(colors.text());

        if (getBaseActivity() instanceof GuideActivity) {
            navigationIcon = Utils.tintedDrawable(getActivity(), R.drawable.ic_arrow_back, colors.foreground());
            mToolbar.setNavigationOnClickListener(new PagerCloseListener(this));
        } else {
            navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
            // The drawer icon is tinted to the foreground color; no close listener is set in this
            // branch.
            navigationIcon.setTint(colors.foreground());
        }

        mToolbar.setNavigationIcon(navigationIcon);

        // The child fragment manager makes the pages children of this fragment.
        mPagerAdapter = new PagerAdapter<>(getActivity(), getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Runs once with an empty adapter and again after each feature update, so the tabs are
        // rebuilt from the new pages.
        mTabLayout.setupWithViewPager(mViewPager);

        addOnDestroyViewSubscription(
            getBaseActivity().getAppConfigsProvider().appStageConfigUpdates()
                .subscribe(config -> {
                    // Unchecked cast: the feature found by featureId is treated as T without a
                    // check.
                    T pagenableFeature = (T) config.data().getFeatureById(featureId);

                    if (pagenableFeature == null) {
                        // A feature missing from the new config sends the user back to the
                        // timeline.
                        getBaseActivity().switchContent(TimeLineFragment.newInstance(getBaseActivity()), true);
                    } else {
                        // A null or empty item list shows the error state and turns search off.
                        if (pagenableFeature.getItems() == null || pagenableFeature.getItems().isEmpty()) {
                            mProgressLayout.switchState(ProgressLayout.State.ERROR);
                            setSearchType(SearchType.NONE);
                        } else {
                            setSearchType(searchMenuEnabled ? SearchType.MENU : SearchType.NONE);

                            // Collections.sort reorders the feature's own item list in place, so
                            // the config object sees the new order too.
                            Collections.sort(pagenableFeature.getItems(), new DataUtils.PriorityComparator());
                            mPagerAdapter.setPagenableFeature(pagenableFeature);

                            mTabLayout.setupWithViewPager(mViewPager);
                            // Notifies the page at the current index, which is 0 on the first
                            // load, so it reports itself to analytics with this featureId.
                            mPagerAdapter.getItem(mViewPager.getCurrentItem()).onQuerySelected(getBaseActivity().getKeenHelper(), featureId);
                        }
                    }
                }));
    }
}
