/*
 * Kotlin callback that runs the wrapped registration action and then logs the modification to the
 * Logbook.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.analytics.Logbook;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.functions.Action0;

public final class RegistrationModifyAction implements Function0 {
    public final Action0 action;

    public RegistrationModifyAction(Action0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        action.call();
        // Reached only after the action returns; if the action throws, nothing is logged.
        Logbook.logRegistrationModify();
        return Unit.INSTANCE;
    }
}
