/*
 * Kotlin function that hands the chosen social network to the fragment's social panel presenter to
 * show that profile, returning Unit.INSTANCE as a Unit-returning Kotlin function must.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.model.SocialNetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SocialNetworkShowFunc implements Function1<SocialNetwork, Unit> {

    public final AttendeeProfileFragment fragment;

    public SocialNetworkShowFunc(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(SocialNetwork socialNetwork) {
        fragment.socialPanelPresenter.showProfile(socialNetwork);
        return Unit.INSTANCE;
    }
}
