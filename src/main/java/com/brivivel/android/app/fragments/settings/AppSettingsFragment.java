/*
 * Runs the modal settings screen. It keeps the profile-driven UI current and handles the
 * private-messages switch. Once the view exists, it listens for profile updates, skips nulls and
 * repeats, and passes each new profile to AppProfileLoadedAction on the main thread. The
 * subscription ends when the view is destroyed. Clicks on the other settings rows are wired in
 * AppSettingsFragment_ViewBinding.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseLogoutFragment;
import app.adapters.editavatar.AppProfileLoadedAction;
import app.adapters.editavatar.DisableMessagingClickListener;
import app.adapters.editavatar.PrivateMessagesCancelListener;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.rx.RxUtils;

import rx.android.schedulers.AndroidSchedulers;

public class AppSettingsFragment extends BaseLogoutFragment implements ParametrizedFragment {
    
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    
    @BindView(R.id.private_messages_switch)
    public SwitchCompat privateMessagesSwitch;
    
    @BindView(R.id.profile_password_edit_settings)
    public TextView changePassword;
    
    @BindView(R.id.profile_email_edit_settings)
    public TextView changeEmail;
    
    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // distinctUntilChanged stops an equal profile from being applied again.
        // addOnDestroyViewSubscription ties the subscription's lifetime to this view.
        addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                .filter(RxUtils.notNull)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppProfileLoadedAction(this)));
        privateMessagesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEnableMessaging(isChecked));
    }
    
    /**
     * Only turning messaging on acts at once. Turning it off asks for confirmation, and both
     * dialog listeners hold this fragment so they can respond to the choice.
     */
    private void onEnableMessaging(boolean isChecked) {
        if (isChecked) {
            userProfileProvider.enableMessaging(true);
        } else {
            SettingsDialogs.showDisableMessagingDialog(getContext(), new DisableMessagingClickListener(this), new PrivateMessagesCancelListener(this));
        }
    }
    
    @Override
    public String getScreenName() {
        return "settings_screen";
    }
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settings);
    }
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_app_settings;
    }
    @Override
    public boolean startInModalMode() {
        // Returning true asks for the screen to be shown in modal mode.
        return true;
    }
}
