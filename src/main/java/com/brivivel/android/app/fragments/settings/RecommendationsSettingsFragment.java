/*
 * Shows one switch for the recommendations setting; profile updates set it, and user toggles write
 * the setting through RpcApi. Turning on writes false right away; turning off shows the reason
 * dialog and writes true only after a reason is chosen, while cancelling puts the switch back on.
 * After a successful write the matching report action runs, then ReloadRecommendationsAction or
 * ReloadProfileAction.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;

import app.adapters.editavatar.DisableRecommendationsErrorAction;
import app.adapters.editavatar.EnableRecommendationsErrorAction;
import app.adapters.editavatar.ReloadProfileAction;
import app.adapters.editavatar.ReloadRecommendationsAction;
import app.adapters.editavatar.ReportDisableRecommendationsAction;
import app.adapters.editavatar.ReportEnableRecommendationsAction;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Turns the schedule's session recommendations on or off (the profile setting
 * "disable_schedule_session_recommendations"); turning them off first asks for the reason, which
 * goes to the analytics report.
 */
public class RecommendationsSettingsFragment extends BaseAppFragment
        implements AppStageInjectable, CompoundButton.OnCheckedChangeListener {

    /**
     * Stored as text; true means recommendations are off, which is why the switch shows the
     * inverse.
     */
    public static final String SETTING = "disable_schedule_session_recommendations";

    @BindView(R.id.recommendations_switch) public SwitchCompat recommendationsSwitch;

    @Inject public UserProfileProvider userProfileProvider;
    @Inject public KeenHelper keenHelper;
    @Inject public RpcApi rpcApi;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_recommendations_settings;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.recommendations_settings);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each non-null profile, even an unchanged one, resets the switch.
        addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProfile));
    }

    private void setProfile(Profile profile) {
        // The listener is removed while the value is set, so a loaded profile never triggers a
        // write back. A missing setting parses as false (parseBoolean of null), so the switch
        // shows on.
        recommendationsSwitch.setOnCheckedChangeListener(null);
        recommendationsSwitch.setChecked(!Boolean.parseBoolean(profile.settings().get(SETTING)));
        recommendationsSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Writes false, runs ReportEnableRecommendationsAction once the call completes, then
            // ReloadRecommendationsAction; the request ends with the view.
            addOnDestroyViewSubscription(rpcApi.profileSettings(SETTING, false)
                    .doOnCompleted(new ReportEnableRecommendationsAction(this))
                    .subscribe(new ReloadRecommendationsAction(this), EnableRecommendationsErrorAction.INSTANCE));
        } else {
            // The switch already shows off while the dialog is open. A chosen reason writes true,
            // passes that reason to the report action on completion, then runs
            // ReloadProfileAction.
            RecommendationsSettingsDialogs.showSwitchOffReasonDialog(getContext(),
                    reason -> addOnDestroyViewSubscription(rpcApi.profileSettings(SETTING, true)
                            .doOnCompleted(new ReportDisableRecommendationsAction(this, reason))
                            .subscribe(new ReloadProfileAction(this), DisableRecommendationsErrorAction.INSTANCE)),
                    () -> {
                        // Cancel turns the switch back on with the listener removed, so no request
                        // is sent.
                        recommendationsSwitch.setOnCheckedChangeListener(null);
                        recommendationsSwitch.setChecked(true);
                        recommendationsSwitch.setOnCheckedChangeListener(this);
                    });
        }
    }
}
