/*
 * Lazily reads the phone value from the profile's badge attributes and strips surrounding
 * whitespace before returning it.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func0;

public final class ProfilePhone implements Func0<String> {
    public final Profile profile;
    public ProfilePhone(Profile profile) {
        this.profile = profile;
    }
    @Override
    public final String call() {
        return profile.badge().attrs().phone().trim();
    }
}
