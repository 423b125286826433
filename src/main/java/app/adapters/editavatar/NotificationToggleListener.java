/*
 * Handles a push-notification switch flip by asking the provider to enable or disable push and
 * subscribing to the result. The SerialSubscription holds at most one request. Setting a new one
 * unsubscribes the previous one, so with rapid toggling only the latest request's callbacks stay
 * live. Success goes to PushEnabledAction, and failures are logged as warnings.
 */
package app.adapters.editavatar;

import android.util.Log;
import android.widget.CompoundButton;

import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;

import rx.subscriptions.SerialSubscription;

import rx.functions.Action1;
import rx.functions.Actions;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsFragment fragment;
    public final SerialSubscription subscription;

    public NotificationToggleListener(NotificationSettingsFragment fragment, SerialSubscription subscription) {
        this.fragment = fragment;
        this.subscription = subscription;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is captured in PushEnabledAction so that the success handler can compare the
        // requested state with the provider's flag.
        this.subscription.set(fragment.userProfileProvider.enablePushNotifications(isChecked).subscribe(
                new PushEnabledAction(fragment, isChecked), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("NotificationToggle", "Failed to update push notifications", throwable);
                    }
                }));
    }
}
