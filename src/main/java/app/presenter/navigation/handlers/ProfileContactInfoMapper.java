/*
 * Turns each profile into the result of Utils.replaceUrlParamsWithContactInfo applied to the
 * captured uri.
 */
package app.presenter.navigation.handlers;

import android.net.Uri;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class ProfileContactInfoMapper implements Func1<Profile, Object> {
    /**
     * The same uri is reused for every profile.
     */
    public final Uri uri;

    public ProfileContactInfoMapper(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Object call(Profile profile) {
        return Utils.replaceUrlParamsWithContactInfo(profile, uri);
    }
}
