/*
 * Works out from each received schedule feature, with ScheduleExtensionsKt.isRegistrationEnabled,
 * whether registration is enabled. It reports the result straight to the view fixed at
 * construction, not through a presenter's withView as the view actions here do.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.providers.extensions.ScheduleExtensionsKt;

import rx.functions.Action1;

public final class RegistrationEnabledFromFeature implements Action1 {
    public final RegistrationSessionPresenter.View view;

    public RegistrationEnabledFromFeature(RegistrationSessionPresenter.View view) {
        this.view = view;
    }

    @Override
    public final void call(Object scheduleFeature) {
        this.view.onRegistrationEnabled(ScheduleExtensionsKt.isRegistrationEnabled((ScheduleFeature) scheduleFeature));
    }
}
