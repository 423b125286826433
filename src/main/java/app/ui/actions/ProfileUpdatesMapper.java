/*
 * Switches from hub settings to the user's profile updates, emitting true whenever the profile is
 * null and false while one is present. The settings value itself is ignored and only triggers the
 * switch.
 */
package app.ui.actions;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.Observable;
import rx.functions.Func1;

public final class ProfileUpdatesMapper implements Func1<HubSettings, Observable<Boolean>> {

    public final BaseMainActivity activity;

    public ProfileUpdatesMapper(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> call(HubSettings hubSettings) {
        return this.activity.userProfileProvider.profileUpdates().map(NullProfileChecker.INSTANCE);
    }
}
