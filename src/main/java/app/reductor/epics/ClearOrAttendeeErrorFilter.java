/*
 * A predicate over actions: true for META_ACTION_CLEAR, or for USER_ATTENDEE_ERROR whose first
 * value is a JsonRpcException.
 */
package app.reductor.epics;

import com.brivivel.android.app.rpc.JsonRpcException;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class ClearOrAttendeeErrorFilter implements Func1 {

    public static final ClearOrAttendeeErrorFilter INSTANCE = new ClearOrAttendeeErrorFilter();

    @Override
    public final Object call(Object o) {
        final Action action = (Action) o;
        // && binds tighter than ||, so the instanceof check applies only to USER_ATTENDEE_ERROR,
        // and a clear action passes without its values being read.
        return "META_ACTION_CLEAR".equals(action.type)
                || "USER_ATTENDEE_ERROR".equals(action.type)
                && action.values[0] instanceof JsonRpcException;
    }
}
