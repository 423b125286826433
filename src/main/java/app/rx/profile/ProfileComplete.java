/*
 * Counts a profile as complete only when the trimmed first name on its badge and its social entry
 * under one fixed key are both non-empty by Utils.isEmpty.
 */
package app.rx.profile;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func0;

/**
 * Is profile complete
 */
public final class ProfileComplete implements Func0<Boolean> {

    public final Profile profile;

    public ProfileComplete(Profile profile) {
        this.profile = profile;
    }

    @Override
    public Boolean call() {
        return
                !Utils.isEmpty(profile.badge().attrs().firstName().trim())
                && !Utils.isEmpty(profile.social().get("brivivel"));
    }
}
