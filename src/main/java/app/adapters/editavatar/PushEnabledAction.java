/*
 * Success handler for a push-notification update. It logs the push state to analytics only when
 * the provider's current flag equals the requested state. For example, requesting true while the
 * provider still reports false logs nothing. The emitted Profile is cast but not otherwise read.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

public final class PushEnabledAction implements Action1 {
    public final NotificationSettingsFragment fragment;
    public final boolean enabled;

    public PushEnabledAction(NotificationSettingsFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void call(Object obj) {
        boolean enabled = this.enabled;
        Profile profile = (Profile) obj;
        if (fragment.userProfileProvider.isPushNotificationsEnabled() == enabled) {
            Logbook.logPushNotificationsState(enabled);
        }
    }
}
