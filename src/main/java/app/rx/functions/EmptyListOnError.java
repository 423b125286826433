/*
 * Error fallback that ignores the throwable and yields an immutable empty list, so a failed list
 * stream ends with an empty result.
 */
package app.rx.functions;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class EmptyListOnError implements Func1<Throwable, List> {
    public static final EmptyListOnError INSTANCE = new EmptyListOnError();
    @Override
    public final List call(Throwable t) {
        return Collections.emptyList();
    }
}
