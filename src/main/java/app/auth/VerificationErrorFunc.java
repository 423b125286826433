/*
 * Stateless Rx function that maps any Throwable to Boolean false, whatever the error was.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.ProfileVerificationFragment;

import rx.functions.Func1;

public final class VerificationErrorFunc implements Func1 {
    public static final VerificationErrorFunc instance = new VerificationErrorFunc();

    @Override
    public final Object call(Object o) {
        // The cast throws ClassCastException if the item is not a Throwable.
        Throwable th = (Throwable) o;
        int constant = ProfileVerificationFragment.DEFAULT_INT;
        return Boolean.valueOf(false);
    }
}
