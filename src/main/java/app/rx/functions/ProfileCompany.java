/*
 * Returns the company from the profile's badge attributes with leading and trailing whitespace
 * removed, evaluated lazily on call.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func0;

public final class ProfileCompany implements Func0<String> {
    public final Profile profile;
    public ProfileCompany(Profile profile) {
        this.profile = profile;
    }
    @Override
    public final String call() {
        return profile.badge().attrs().company().trim();
    }
}
