/*
 * Shows the two notification switches and wires them: profile updates go to
 * NotificationSettingsLoadedAction on the main thread, and each switch's changes go to its own
 * listener with its own SerialSubscription. Every subscription here is registered to end with the
 * view.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;

import app.adapters.editavatar.NotificationSettingsLoadedAction;
import app.adapters.editavatar.NotificationToggleListener;
import app.adapters.editavatar.SoundsToggleListener;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.SerialSubscription;

/**
 * Turns push notifications and their sound on or off; both are profile settings, and the sound
 * choice is kept in the app's preferences too, where the push handler reads it.
 */
public class NotificationSettingsFragment extends BaseAppFragment implements AppStageInjectable {

    @BindView(R.id.push_notifications_switch) public SwitchCompat pushNotificationsSwitch;
    @BindView(R.id.sounds_switch) public SwitchCompat soundsSwitch;

    @Inject public UserProfileProvider userProfileProvider;
    @Inject @ForApplication public SharedPreferences mSharedPreferences;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notification_settings;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notifications_settings);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null profiles are skipped and an update equal to the previous one is dropped, so the
        // action runs only when the profile changes; results move to the main thread so the action
        // can touch views.
        addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                .filter(RxUtils.notNull)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationSettingsLoadedAction(this)));

        // A SerialSubscription holds one subscription at a time and unsubscribes the old one when
        // a new one is set; unsubscribing it ends whichever is current.
        SerialSubscription pushSubscription = new SerialSubscription();
        SerialSubscription soundsSubscription = new SerialSubscription();
        // Registered before the listeners get them, so whatever the listeners place in them ends
        // with the view.
        addOnDestroyViewSubscription(pushSubscription);
        addOnDestroyViewSubscription(soundsSubscription);
        pushNotificationsSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, pushSubscription));
        soundsSwitch.setOnCheckedChangeListener(new SoundsToggleListener(this, soundsSubscription));
    }
}
