/*
 * Handles a sounds switch flip by asking the provider to enable or disable sounds. The resulting
 * subscription goes into a SerialSubscription, which unsubscribes any earlier request.
 */
package app.adapters.editavatar;

import android.widget.CompoundButton;

import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;

import rx.subscriptions.SerialSubscription;

import timber.log.Timber;

public final class SoundsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsFragment fragment;
    public final SerialSubscription subscription;

    public SoundsToggleListener(NotificationSettingsFragment fragment, SerialSubscription subscription) {
        this.fragment = fragment;
        this.subscription = subscription;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.subscription.set(fragment.userProfileProvider.enableSounds(isChecked).subscribe(
                new SoundsEnabledAction(fragment, isChecked), Timber::w));
    }
}
