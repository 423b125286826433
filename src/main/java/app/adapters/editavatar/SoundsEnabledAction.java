/*
 * Success handler for a sounds toggle. When the provider's current sound flag equals the requested
 * state, it logs the change to analytics and stores it under "SETTINGS_SOUND_ENABLED" in the
 * fragment's shared preferences. If the flags differ, neither happens.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

public final class SoundsEnabledAction implements Action1 {
    public final NotificationSettingsFragment fragment;
    public final boolean enabled;

    public SoundsEnabledAction(NotificationSettingsFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void call(Object obj) {
        boolean enabled = this.enabled;
        Profile profile = (Profile) obj;
        if (fragment.userProfileProvider.isSoundsEnabled() == enabled) {
            Logbook.logPushNotificationsSound(enabled);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so reads made right after see the new value.
            fragment.mSharedPreferences.edit().putBoolean("SETTINGS_SOUND_ENABLED", enabled).apply();
        }
    }
}
