/*
 * Zero-argument Rx action for the recommendations settings screen that reloads the user profile
 * through the fragment's provider on each call.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;

import rx.functions.Action0;

public final class ReloadProfileAction implements Action0 {
    public final RecommendationsSettingsFragment fragment;

    public ReloadProfileAction(RecommendationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        this.fragment.userProfileProvider.reload();
    }
}
