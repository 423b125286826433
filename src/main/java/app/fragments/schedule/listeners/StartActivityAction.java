/*
 * Kotlin callback that starts the captured intent from the session fragment; the same intent
 * object is reused each time the callback runs, and Unit is returned.
 */
package app.fragments.schedule.listeners;

import android.content.Intent;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartActivityAction implements Function0 {
    public final BaseSessionFragment fragment;
    public final Intent intent;

    public StartActivityAction(BaseSessionFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
