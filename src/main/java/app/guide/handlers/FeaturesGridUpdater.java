/*
 * Fills one page of the dashboard grid from a stage config. The features are copied, sorted with
 * DataUtils.PriorityComparator, sliced from the index given by the fragment's PARAM_START_FROM
 * argument, and handed to a new FeaturesGridAdapter that is set on the grid view.
 */
package app.guide.handlers;

import com.brivivel.android.app.adapters.FeaturesGridAdapter;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public final class FeaturesGridUpdater implements Action1 {
    public final GuideDashboardGridFragment fragment;

    public FeaturesGridUpdater(GuideDashboardGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        AppStageConfig config = (AppStageConfig) o;
        int startFrom = fragment.getArguments().getInt(GuideDashboardGridFragment.PARAM_START_FROM);
        // Sorting a copy leaves the config's own feature list in its original order.
        ArrayList features = new ArrayList<>(config.data().features());
        Collections.sort(features, new DataUtils.PriorityComparator());
        ArrayList allFeatures = new ArrayList<>(features.size() + 1);
        allFeatures.addAll(features);
        // one grid page shows at most nine features
        List page = allFeatures.subList(startFrom, Math.min(allFeatures.size(), startFrom + 9));
        ImmutableListCustomViewAdapter<Feature, FeaturesGridAdapter.FeatureViewHolder> adapter =
                new FeaturesGridAdapter(fragment.getBaseActivity());
        // The adapter receives the subList view backed by allFeatures, not a separate list.
        adapter.swap(page);
        fragment.mGridView.setAdapter(adapter);
    }
}
