/*
 * Shows the guide dashboard: a header driven by the appearance state, and a pager whose adapter is
 * rebuilt from each app-stage config. Both streams are subscribed in onViewCreated and observed on
 * the main thread. Their subscriptions are registered to end when the view is destroyed.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.pager.PagerDashboardAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.header.HeaderView;
import com.yheriatovych.reductor.Cursor;

import app.guide.handlers.EventHeaderUpdater;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The guide's home as a dashboard: the event header over pages of feature grids.
 */
public class GuideDashboardFragment extends BaseAppFragment implements AppStageInjectable {

    @BindView(R.id.header_view) public HeaderView mHeaderView;
    @BindView(R.id.features_pager) public ViewPager mViewPager;

    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public Cursor<AppearanceSettings.State> appearanceCursor;

    @Override public int getLayoutResource() {
        return R.layout.fragment_guide_dashboard;
    }

    @Override public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each appearance state is handed to an EventHeaderUpdater built around this fragment.
        addOnDestroyViewSubscription(RxUtils.asObservable(appearanceCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventHeaderUpdater(this)));
        // Each config update swaps in a new pager adapter over that config's feature list. The
        // adapter is given the child fragment manager, so its pages are managed under this
        // fragment.
        addOnDestroyViewSubscription(appConfigsProvider.appStageConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> mViewPager.setAdapter(
                        new PagerDashboardAdapter(getChildFragmentManager(), config.data().features()))));
    }
}
