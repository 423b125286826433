/*
 * Reacts to each new app stage config by resolving the fragment's feature in it. The fragment then
 * either binds that feature or is replaced by the timeline.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;

import rx.functions.Action1;

public final class FeatureOpenAction implements Action1 {
    public final AbstractFeatureFragment fragment;

    public FeatureOpenAction(AbstractFeatureFragment abstractFeatureFragment) {
        this.fragment = abstractFeatureFragment;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        AbstractFeatureFragment abstractFeatureFragment = this.fragment;
        AppStageConfig config = (AppStageConfig) obj;
        // The lookup uses the fragment's featureId and runs on every emitted config, so a later
        // config can remove a feature that an earlier one held.
        Feature featureById = config.data().getFeatureById(abstractFeatureFragment.featureId);
        if (featureById == null) {
            // The feature is gone from the config, fall back to the timeline
            abstractFeatureFragment.getBaseActivity().switchContent(TimeLineFragment.newInstance(abstractFeatureFragment.getBaseActivity()), true);
        } else {
            // Both the feature and the whole config are passed on, so binding can use other config
            // data besides the feature.
            abstractFeatureFragment.bindFeature(featureById, config);
        }
    }
}
