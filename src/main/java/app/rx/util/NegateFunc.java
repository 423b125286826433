/*
 * Inverts each Boolean it receives; a null input throws on unboxing.
 */
package app.rx.util;

import rx.functions.Func1;

public final class NegateFunc implements Func1<Boolean, Boolean> {
    public static final NegateFunc INSTANCE = new NegateFunc();

    @Override
    public Boolean call(Boolean aBoolean) {
        return !aBoolean;
    }
}
