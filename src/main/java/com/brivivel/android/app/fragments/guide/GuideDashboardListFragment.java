/*
 * Shows the dashboard features as a list under a header. In onViewCreated, a list tap opens the
 * tapped feature, and appearance states fill the header through HeaderContentBinder. Each
 * app-stage config's feature list is copied and handed to FeaturesAdapterBinder. Both
 * subscriptions deliver on the main thread and end when the view is destroyed.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.header.HeaderView;
import com.yheriatovych.reductor.Cursor;

import app.guide.handlers.FeaturesAdapterBinder;
import app.guide.handlers.HeaderContentBinder;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The guide's home as a list: the event header over one row per feature.
 */
public class GuideDashboardListFragment extends BaseAppFragment implements AppStageInjectable {

    @BindView(R.id.header_view) public HeaderView mHeaderView;
    @BindView(R.id.features_list) public ListView mListView;

    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public Cursor<AppearanceSettings.State> appearanceCursor;

    /**
     * Takes no start index, unlike the grid page. Every config's full feature list is passed on.
     */
    public static GuideDashboardListFragment newInstance() {
        return new GuideDashboardListFragment();
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_guide_dashboard_list;
    }

    @Override public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the list's adapter holds Feature items.
        mListView.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) ->
                NavigationParams.showFeature(getBaseActivity(), (Feature) parent.getItemAtPosition(position)));
        // Each appearance state is handed to a HeaderContentBinder built around this fragment.
        addOnDestroyViewSubscription(RxUtils.asObservable(appearanceCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeaderContentBinder(this)));
        // The features are copied into a new ArrayList before observeOn, so the binder gets its
        // own list rather than the config's. The copy is made on the thread the config update
        // arrives on.
        addOnDestroyViewSubscription(appConfigsProvider.appStageConfigUpdates()
                .map(config -> new ArrayList<>(config.data().features()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeaturesAdapterBinder(this)));
    }
}
