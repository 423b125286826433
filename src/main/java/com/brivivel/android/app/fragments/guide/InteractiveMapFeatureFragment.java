/*
 * Shows the maps of one interactive-map feature as tabs, with one InteractiveMapFragment page per
 * map. When the view is created it attaches the pager adapter, colours the toolbar and tabs from
 * the current appearance state, and subscribes to config updates on the main thread. Each update
 * rebuilds an id-to-item index of speakers, sponsors, exhibitors and schedule sessions, then
 * reloads the priority-sorted map list. The index answers ItemsProvider lookups through
 * getItemsById. While started outside GuideActivity, notification counts are drawn on the
 * navigation icon.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.google.android.material.tabs.TabLayout;
import com.yheriatovych.reductor.Cursor;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.guide.handlers.ScheduleSessionsIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;


public class InteractiveMapFeatureFragment extends BaseAppFragment implements
        InteractiveMapFragment.ItemsProvider, AppStageInjectable {

    public String featureId;
    public String featureName;

    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public ScheduleProvider scheduleProvider;
    @Inject public Cursor<AppearanceSettings.Colors> appColorsCursor;

    @Inject public NotificationsPresenter notificationsPresenter;

    @BindView(R.id.tab_pager) public ViewPager mViewPager;
    @BindView(R.id.tab_layout) public TabLayout mTabLayout;
    @BindView(R.id.feature_progress_overlay) public ProgressLayout mProgressLayout;
    @BindView(R.id.toolbar) public Toolbar mToolbar;

    private Drawable navigationIcon;

    private MapsPagerAdapter mPagerAdapter;

    /**
     * Insertion order is kept, so lookups return items in config order. A repeated id overwrites
     * the value but keeps its first position.
     */
    private Map<String, Parcelable> itemsMap = new LinkedHashMap<>();

    /**
     * Only the feature's id and name are carried into the fragment. The map list itself is read
     * later from config updates by that id.
     */
    public static InteractiveMapFeatureFragment create(Feature feature) {
        return new InteractiveMapFeatureFragmentBuilder(feature.id(), feature.name()).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than with the view, so the adapter and its maps outlive a view
        // rebuild. The no-name string becomes the tab title for maps without a title.
        mPagerAdapter = new MapsPagerAdapter(getChildFragmentManager(), getString(R.string.no_name));
    }

    private void fillItemsMap(AppStageConfig appStageConfig) {
        // Cleared first so items dropped from a newer config do not linger from an earlier one.
        itemsMap.clear();

        for (Feature feature : appStageConfig.data().features()) {
            if (feature instanceof SpeakersFeature) {
                for (Speaker speaker : ((SpeakersFeature) feature).getItems()) {
                    itemsMap.put(speaker.id(), speaker);
                }
            } else if (feature instanceof SponsorsFeature) {
                for (Sponsor sponsor : ((SponsorsFeature) feature).getItems()) {
                    itemsMap.put(sponsor.id(), sponsor);
                }
            } else if (feature instanceof ScheduleFeature) {
                // sessions of the schedule feature are delivered through the schedule provider
                final Iterable<Session> sessions = new ScheduleSessionsIterable(this, feature);
                // Sessions reach the index only as the iterable yields them. The subscription is
                // disposed with the view.
                addOnDestroyViewSubscription(Observable.from(sessions)
                        .subscribe(s -> itemsMap.put(s.id(), s)));
            } else if (feature instanceof ExhibitorsFeature) {
                for (Exhibitor exhibitor : ((ExhibitorsFeature) feature).getItems()) {
                    itemsMap.put(exhibitor.id(), exhibitor);
                }
            }
        }
    }

    private void setupToolbar(AppearanceSettings.Colors colors) {
        mTabLayout.setBackgroundColor(colors.background());
        mTabLayout.setTabTextColors(colors.foreground(), colors.foreground());
        mTabLayout.setSelectedTabIndicatorColor(colors.foreground());

        mToolbar.setBackgroundColor(colors.background());
        mToolbar.setTitle(getTitle(getActivity()));
        mToolbar.setTitleTextColor(colors.text());

        // Inside GuideActivity the icon is a tinted back arrow that triggers back navigation.
        // Elsewhere it is the drawer icon that onStart later uses as a CounterDrawableWrapper.
        if (getBaseActivity() instanceof GuideActivity) {
            navigationIcon = Utils.tintedDrawable(getActivity(), R.drawable.ic_arrow_back, colors.foreground());
            mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        } else {
            navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
            navigationIcon.setTint(colors.foreground());
        }

        mToolbar.setNavigationIcon(navigationIcon);
        // The toolbar becomes the support action bar only after its icon and colours are set.
        // MenuTint then tints the menu icons with the foreground colour.
        getBaseActivity().setSupportActionBar(mToolbar);
        MenuTint.colorIcons(mToolbar, colors.foreground());
    }

    /**
     * Runs on the main thread for every config update emitted while the view exists.
     */
    public void applyConfig(AppStageConfig appStageConfig) {

        fillItemsMap(appStageConfig);

        // The feature is looked up by the id given at creation and may be absent from this config.
        final InteractiveMapFeature interactiveMapFeature = (InteractiveMapFeature) appStageConfig.data().getFeatureById(featureId);

        if (interactiveMapFeature != null && !interactiveMapFeature.maps().isEmpty()) {
            // Sorts the feature's own list in place before the adapter shares it.
            Collections.sort(interactiveMapFeature.maps(), new DataUtils.PriorityComparator());
            mPagerAdapter.maps = interactiveMapFeature.maps();
            mPagerAdapter.notifyDataSetChanged();
            // Called again so the tabs are rebuilt from the new page titles after the data change.
            mTabLayout.setupWithViewPager(mViewPager);
            mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        } else {
            // Shown both when the feature is missing and when it has no maps.
            mProgressLayout.switchState(ProgressLayout.State.ERROR);
        }
    }

    @Override
    public List<Parcelable> getItemsById(List<String> mapIds) {
        // Returns early for an empty request, so no set or list is allocated.
        if (mapIds.size() == 0) {
            return Collections.emptyList();
        }

        // The HashSet gives constant-time membership tests and collapses duplicate ids. For
        // example, with mapIds [b, a, b] and the index order a, b, c, the result is [a, b].
        // Unknown ids are skipped silently.
        final Set<String> ids = new HashSet<>(mapIds);
        final List<Parcelable> items = new ArrayList<>(mapIds.size());

        for (Map.Entry<String, Parcelable> entry : itemsMap.entrySet()) {
            if (ids.contains(entry.getKey())) {
                items.add(entry.getValue());
            }
        }
        return items;
    }

    @Override
    public String getTitle(Context context) {
        // Uses the name passed at creation, not the one in later configs. setupToolbar reads it
        // for the toolbar title.
        return featureName;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!(getBaseActivity() instanceof GuideActivity)) {
            // Attached only outside GuideActivity, because only there is navigationIcon the drawer
            // icon that the callbacks cast. onViewCreated has already run setupToolbar by this
            // point, so the icon is set.
            notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {

                @Override
                public void showTotalCount(int count) {
                    ((CounterDrawableWrapper) navigationIcon).setCounterValue(count);
                }

                @Override
                public void showNewNotificationsMark(boolean show) {
                    ((CounterDrawableWrapper) navigationIcon).showNotificationMark(show);
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Detached before super.onStop, mirroring the attach in onStart.
        notificationsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be set before setupWithViewPager so the tabs have a pager to mirror.
        // Pages stay empty until the first config arrives.
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Colours are read once from the cursor's current state; later colour changes do not
        // restyle this view.
        setupToolbar(appColorsCursor.getState());
        // Updates are moved to the main thread because applyConfig touches views. The subscription
        // ends when the view is destroyed.
        addOnDestroyViewSubscription(appConfigsProvider.appStageConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyConfig));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pager;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "feature-interactive-maps";
    }

    /**
     * Pages are created from maps, which applyConfig replaces before calling notifyDataSetChanged.
     */
    public static class MapsPagerAdapter extends FragmentStatePagerAdapter {

        public final String fallbackTitle;
        public List<InteractiveMap> maps;

        public MapsPagerAdapter(FragmentManager fm, String fallbackTitle) {
            super(fm);
            this.fallbackTitle = fallbackTitle;
        }

        @Override
        public int getCount() {
            // Until the first config sets maps, the pager shows zero pages.
            return maps == null ? 0 : maps.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its map's navigation params through ContentSwitcherCompat.
            return ContentSwitcherCompat.asFragment(InteractiveMapParams.create(maps.get(position)), InteractiveMapFragment.class);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            // Without it, a reloaded or re-sorted list could keep pages showing the old maps.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final String title = maps.get(position).getTitle();
            // An empty or null title falls back to the no-name string.
            return TextUtils.isEmpty(title) ? fallbackTitle : title;
        }
    }
}
