/*
 * Pulls the raw feature list out of an AppStageConfig's data for an Rx map step; the shared
 * INSTANCE holds no state.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.model.config.AppStageConfig;

import java.util.List;

import rx.functions.Func1;

public final class AppFeaturesMapper implements Func1<AppStageConfig, List> {
    public static final AppFeaturesMapper INSTANCE = new AppFeaturesMapper();

    @Override
    public List call(AppStageConfig appStageConfig) {
        return appStageConfig.data().features();
    }
}
