/*
 * Shared function that casts its input to Boolean and returns it unchanged.
 */
package app.listeners;

import rx.functions.Func1;

public final class IdentityBooleanFunc implements Func1 {
    public static final IdentityBooleanFunc INSTANCE = new IdentityBooleanFunc();
    @Override
    public final Object call(Object readyToRestore) {
        return (Boolean) readyToRestore;
    }
}
