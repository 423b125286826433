/*
 * Receives a Pair from a stream and passes its two halves to the social networks view captured at
 * construction, as the arguments of onSocialDataUpdated.
 */
package app.presenter.settings;

import androidx.core.util.Pair;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import java.util.EnumMap;

import rx.functions.Action1;

public final class SocialDataUpdatedAction implements Action1<Pair> {
    public final ProfileSocialNetworksPresenter.View view;

    public SocialDataUpdatedAction(ProfileSocialNetworksPresenter.View view) {
        this.view = view;
    }

    @Override
    public void call(Pair pair) {
        // Pair is raw, so both casts are unchecked: a non-EnumMap half throws ClassCastException,
        // and a null pair throws NullPointerException.
        view.onSocialDataUpdated((EnumMap) pair.first, (EnumMap) pair.second);
    }
}
