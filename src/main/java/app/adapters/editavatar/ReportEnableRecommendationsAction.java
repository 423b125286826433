/*
 * Analytics action that reports recommendations being switched on through the fragment's
 * keenHelper. It uses the same "schedule-session" source label as the disable report.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;

import rx.functions.Action0;

public final class ReportEnableRecommendationsAction implements Action0 {
    public final RecommendationsSettingsFragment fragment;

    public ReportEnableRecommendationsAction(RecommendationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        this.fragment.keenHelper.reportRecommendationsEnable("schedule-session");
    }
}
