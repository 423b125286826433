/*
 * RxJava 1 predicate that tests a string against the fixed expected value; a null input throws.
 */
package app.rx.util;

import rx.functions.Func1;

public final class StringEqualsFunc implements Func1<String, Boolean> {
    public final String expected;

    public StringEqualsFunc(String expected) {
        this.expected = expected;
    }

    @Override
    public Boolean call(String s) {
        return s.equals(expected);
    }
}
