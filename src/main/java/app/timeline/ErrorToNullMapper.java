/*
 * Maps any input, error or not, to null; one stateless INSTANCE is shared.
 */
package app.timeline;

import rx.functions.Func1;

public final class ErrorToNullMapper implements Func1 {
    public static final ErrorToNullMapper INSTANCE = new ErrorToNullMapper();

    @Override
    public Object call(Object throwable) {
        return null;
    }
}
