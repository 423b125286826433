/*
 * Shared predicate that is true for a string with at least one character; null and empty strings
 * give false.
 */
package app.listeners;

import android.text.TextUtils;

import rx.functions.Func1;

public final class NonEmptyStringFunc implements Func1 {
    public static final NonEmptyStringFunc INSTANCE = new NonEmptyStringFunc();

    @Override
    public final Object call(Object text) {
        return !TextUtils.isEmpty((String) text);
    }
}
