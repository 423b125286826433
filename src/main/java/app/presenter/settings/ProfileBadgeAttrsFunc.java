/*
 * A shared, stateless Func1 that maps a Profile to the attrs() of its badge().
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func1;

public final class ProfileBadgeAttrsFunc implements Func1 {
    public static final ProfileBadgeAttrsFunc INSTANCE = new ProfileBadgeAttrsFunc();

    @Override
    public final Object call(Object obj) {
        // The profile's badge() is dereferenced directly, so it must not be null.
        return ((Profile) obj).badge().attrs();
    }
}
