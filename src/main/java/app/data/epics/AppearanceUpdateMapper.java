/*
 * Turns an updated app configuration into a setColors action. It reads the dispatched stage action
 * from the third value of the incoming action. If that stage action is APP_CONFIG_UPDATED and its
 * AppStageConfig holds AppConfigDetails, the appearance yields background and foreground colors
 * and a single setColors action is emitted. Any other type or details class results in an empty
 * stream.
 */
package app.data.epics;

import android.content.Context;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Action;

import java.util.Objects;

import rx.functions.Func1;
import rx.Observable;
import timber.log.Timber;

public final class AppearanceUpdateMapper implements Func1 {
    public final Context context;
    public final AppearanceSettings.AppearanceEpics appearanceEpics;

    public AppearanceUpdateMapper(AppearanceSettings.AppearanceEpics appearanceEpics, Context context) {
        this.appearanceEpics = appearanceEpics;
        this.context = context;
    }

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        // Throws NullPointerException right away when the mapper was built without an epics
        // holder.
        Objects.requireNonNull(appearanceEpics);
        // The third value carries the dispatched app stage action
        Action stageAction = (Action) action.values[2];
        if ("APP_CONFIG_UPDATED".equals(stageAction.type)) {
            ConfigDetails details = ((AppStageConfig) stageAction.values[0]).data();
            if (details instanceof AppConfigDetails) {
                Appearance appearance = details.appearance();
                AppearanceSettings.Colors colors = AppearanceSettings.Colors.create(
                        Utils.getBackgroundColor(context, appearance), Utils.getForegroundColor(appearance));
                Timber.d("Appearance update %s", new Object[]{appearance});
                Action setColorsAction = appearanceEpics.appearanceActions.setColors(colors, appearance);
                return Observable.just(setColorsAction);
            }
        }
        return Observable.empty();
    }
}
