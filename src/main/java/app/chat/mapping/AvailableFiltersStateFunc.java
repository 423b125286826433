/*
 * Maps a search state to a copy whose available filters are replaced by the stored ones and keeps
 * every other property. A null value throws from the builder when call runs.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class AvailableFiltersStateFunc implements Func1 {
    public final AttendeeAvailableFilters availableFilters;

    public AvailableFiltersStateFunc(AttendeeAvailableFilters availableFilters) {
        this.availableFilters = availableFilters;
    }

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().availableFilters(this.availableFilters).build();
    }
}
