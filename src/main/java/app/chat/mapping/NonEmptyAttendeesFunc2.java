/*
 * Returns true for a search state whose available filters are non-empty, and false otherwise. The
 * stateless INSTANCE serves every call.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class NonEmptyAttendeesFunc2 implements Func1 {
    public static final NonEmptyAttendeesFunc2 INSTANCE = new NonEmptyAttendeesFunc2();

    public final Object call(Object obj) {
        return Boolean.valueOf(!((AttendeeSearchPresenterImpl.State) obj).availableFilters().isEmpty());
    }
}
