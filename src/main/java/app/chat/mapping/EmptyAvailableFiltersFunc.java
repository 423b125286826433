/*
 * Maps any input, which it ignores, to AttendeeAvailableFilters.empty(). It holds no state, so one
 * INSTANCE is shared.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;

import rx.functions.Func1;

public final class EmptyAvailableFiltersFunc implements Func1 {
    public static final EmptyAvailableFiltersFunc INSTANCE = new EmptyAvailableFiltersFunc();

    public final Object call(Object obj) {
        return AttendeeAvailableFilters.empty();
    }
}
