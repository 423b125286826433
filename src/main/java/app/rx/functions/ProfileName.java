/*
 * Reads the name from the profile badge's attrs as is; unlike the other profile suppliers here it
 * applies no trim.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func0;

public final class ProfileName implements Func0<String> {
    public final Profile profile;
    public ProfileName(Profile profile) {
        this.profile = profile;
    }
    @Override
    public final String call() {
        return profile.badge().attrs().name();
    }
}
