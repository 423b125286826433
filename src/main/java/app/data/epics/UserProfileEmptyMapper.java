/*
 * Stateless mapper, shared through INSTANCE, that ends a stream of profile states: every state
 * maps to an empty stream, so nothing is dispatched.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.UserProfile;

import rx.functions.Func1;
import rx.Observable;

public final class UserProfileEmptyMapper implements Func1 {
    public static final UserProfileEmptyMapper INSTANCE = new UserProfileEmptyMapper();

    @Override
    public final Object call(Object o) {
        UserProfile.State state = (UserProfile.State) o;
        return Observable.empty();
    }
}
