/*
 * Maps each profile to true when it is null and to false otherwise. ProfileUpdatesMapper applies
 * it to the user profile stream.
 */
package app.ui.actions;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func1;

public final class NullProfileChecker implements Func1<Profile, Boolean> {
    public static final NullProfileChecker INSTANCE = new NullProfileChecker();

    @Override public Boolean call(Profile profile) {
        return profile == null;
    }
}
