/*
 * For each app stage config it receives, builds the matching fragment with the activity's
 * createFragment and displays it with showFragment, so the config alone decides which screen
 * appears.
 */
package app.ui.actions;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Action1;

public final class AppStageConfigApplier implements Action1<AppStageConfig> {

    public final BaseMainActivity activity;

    public AppStageConfigApplier(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override public void call(AppStageConfig config) {
        BaseMainActivity a = this.activity;
        a.showFragment(a.createFragment(config));
    }
}
