/*
 * Maps any action to the Notifications clearState action. The input is cast to Action, so other
 * input throws, but the action's contents are ignored.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Notifications;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class NotificationsClearMapper implements Func1 {

    public static final NotificationsClearMapper INSTANCE = new NotificationsClearMapper();

    @Override
    public final Object call(Object o) {
        final Action action = (Action) o;
        return Notifications.actions.clearState();
    }
}
