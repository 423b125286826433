/*
 * Shows one page of dashboard features as a grid. newInstance stores the page's start index in the
 * arguments. onViewCreated makes a tap open the tapped feature. It also passes each app-stage
 * config, on the main thread, to FeaturesGridUpdater until the view is destroyed.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.utils.AppStageInjectable;

import app.guide.handlers.FeaturesGridUpdater;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * One page of the guide dashboard: up to nine features in a grid, from PARAM_START_FROM on.
 */
public class GuideDashboardGridFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * This is the Bundle key under which newInstance stores the start index.
     */
    public static final String PARAM_START_FROM = "GuideDashboardGridFragment.PARAM_START_FROM";

    @BindView(R.id.features_grid) public GridView mGridView;

    @Inject public AppConfigsProvider appConfigsProvider;

    /**
     * The index goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static GuideDashboardGridFragment newInstance(int startFrom) {
        GuideDashboardGridFragment fragment = new GuideDashboardGridFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_START_FROM, startFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_guide_dashboard_grid;
    }

    @Override public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid's adapter must hold Feature items. The tapped item is cast to Feature and
        // passed to showFeature.
        mGridView.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) ->
                NavigationParams.showFeature(getBaseActivity(), (Feature) parent.getItemAtPosition(position)));
        // Every config update, not just the first, reaches the updater while the view exists.
        addOnDestroyViewSubscription(appConfigsProvider.appStageConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeaturesGridUpdater(this)));
    }
}
