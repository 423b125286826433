/*
 * Kotlin Function1 adapter that forwards each SocialNetworkInfo to the presenter's
 * onSocialInfoReceived. This lets Kotlin code call back into the Java presenter.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SocialNetworkInfoHandler implements Function1<SocialNetworkInfo, Unit> {
    public final ProfileSocialNetworksPresenterImpl presenter;

    public SocialNetworkInfoHandler(ProfileSocialNetworksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(SocialNetworkInfo socialNetworkInfo) {
        presenter.onSocialInfoReceived(socialNetworkInfo);
        // A Kotlin function with a Unit result must return Unit.INSTANCE rather than null.
        return Unit.INSTANCE;
    }
}
