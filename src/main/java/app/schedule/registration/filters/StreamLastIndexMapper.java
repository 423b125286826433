/*
 * Maps a StreamResponse to totalCount() - 1, floored at 0: a count of 5 gives 4, and a count of 0
 * gives 0 rather than -1.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.StreamResponse;

import rx.functions.Func1;

public final class StreamLastIndexMapper implements Func1 {
    public static final StreamLastIndexMapper INSTANCE = new StreamLastIndexMapper();

    @Override
    public final Object call(Object response) {
        return Integer.valueOf(Math.max(((StreamResponse) response).totalCount() - 1, 0));
    }
}
