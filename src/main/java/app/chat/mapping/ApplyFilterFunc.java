/*
 * Maps a search state to a copy whose filter is replaced by the stored one and keeps every other
 * property. A null filter throws when call runs.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class ApplyFilterFunc implements Func1 {
    public final AttendeeFilter filter;

    public ApplyFilterFunc(AttendeeFilter filter) {
        this.filter = filter;
    }

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().filter(this.filter).build();
    }
}
