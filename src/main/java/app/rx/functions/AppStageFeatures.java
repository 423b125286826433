/*
 * Supplies, on each call, the feature list read from the stage config's data, so callers get what
 * the config holds at call time rather than at construction.
 */
package app.rx.functions;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.List;

import rx.functions.Func0;

public final class AppStageFeatures implements Func0<List<Feature>> {
    public final AppStageConfig config;
    public AppStageFeatures(AppStageConfig config) {
        this.config = config;
    }
    @Override
    public final List<Feature> call() {
        return config.data().features();
    }
}
