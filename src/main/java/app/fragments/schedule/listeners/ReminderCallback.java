/*
 * Adapts an Rx Action1 to a Kotlin Function1 by extracting the reminder from a ReminderItem and
 * passing it on.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.ReminderItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

public final class ReminderCallback implements Function1 {
    public final Action1 callback;

    @Override
    public final Object invoke(Object obj) {
        callback.call(((ReminderItem) obj).getReminder());
        // Kotlin callers expect a Unit result from this function type, so Unit.INSTANCE is
        // returned.
        return Unit.INSTANCE;
    }

    public ReminderCallback(Action1 callback) {
        this.callback = callback;
    }
}
