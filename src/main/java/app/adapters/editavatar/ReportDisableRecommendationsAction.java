/*
 * Analytics action that reports a recommendations opt-out through the fragment's keenHelper. It
 * sends the key of the chosen switch-off reason with the fixed source label "schedule-session".
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.RecommendationsSettingsDialogs$SwitchOffReason;
import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;

import rx.functions.Action0;

public final class ReportDisableRecommendationsAction implements Action0 {
    public final RecommendationsSettingsFragment fragment;
    /**
     * Fixed when the action is built, so each instance reports exactly one reason; a null reason
     * fails when its key is read.
     */
    public final RecommendationsSettingsDialogs$SwitchOffReason reason;

    public ReportDisableRecommendationsAction(RecommendationsSettingsFragment fragment, RecommendationsSettingsDialogs$SwitchOffReason reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public void call() {
        fragment.keenHelper.reportRecommendationsDisable(this.reason.key, "schedule-session");
    }
}
