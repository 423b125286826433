/*
 * Kotlin callback that, when invoked, closes the session fragment it was built with.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseFragmentAction implements Function0 {
    public final BaseSessionFragment fragment;

    public CloseFragmentAction(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.closeFragment();
        // Function0 must return an object, so Unit stands in for no result.
        return Unit.INSTANCE;
    }
}
