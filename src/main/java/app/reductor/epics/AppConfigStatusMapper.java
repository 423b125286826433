/*
 * Maps a fetched AppStageConfig to one action wrapped in Observable.just. The action is
 * configNotModified when the status is the string not-modified, and otherwise updated, which
 * carries the config.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

import rx.Observable;
import timber.log.Timber;

public final class AppConfigStatusMapper implements Func1 {

    public static final AppConfigStatusMapper INSTANCE = new AppConfigStatusMapper();

    @Override
    public final Object call(Object o) {
        final AppStageConfig appStageConfig = (AppStageConfig) o;
        final Action action;
        // The literal comes first in equals, so a null status goes to the updated branch instead
        // of throwing.
        if ("not-modified".equals(appStageConfig.status())){
            Timber.d("Hub snapshot not modified");
            action = AppConfigs.actions.configNotModified();
        } else {
            Timber.d("Hub snapshot updated");
            action = AppConfigs.actions.updated(appStageConfig);
        }
        return Observable.just(action);
    }
}
