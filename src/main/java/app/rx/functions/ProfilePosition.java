/*
 * Supplier for the position text in the profile's badge attributes, trimmed of outer whitespace at
 * the moment call is invoked.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func0;

public final class ProfilePosition implements Func0<String> {
    public final Profile profile;
    public ProfilePosition(Profile profile) {
        this.profile = profile;
    }
    @Override
    public final String call() {
        return profile.badge().attrs().position().trim();
    }
}
