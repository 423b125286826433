/*
 * Supplies the profile's social entry stored under a fixed key, with surrounding whitespace
 * trimmed, looked up each time call runs.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func0;

public final class ProfileBrivivelHandle implements Func0<String> {
    public final Profile profile;
    public ProfileBrivivelHandle(Profile profile) {
        this.profile = profile;
    }
    @Override
    public final String call() {
        return profile.social().get("brivivel").trim();
    }
}
