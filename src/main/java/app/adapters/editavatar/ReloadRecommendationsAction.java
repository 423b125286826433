/*
 * Zero-argument Rx action that asks the recommendations settings fragment's user profile provider
 * to reload whenever it is called. It holds only the fragment reference.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;

import rx.functions.Action0;

public final class ReloadRecommendationsAction implements Action0 {
    public final RecommendationsSettingsFragment fragment;

    public ReloadRecommendationsAction(RecommendationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        this.fragment.userProfileProvider.reload();
    }
}
