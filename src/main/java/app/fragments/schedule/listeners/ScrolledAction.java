/*
 * Rx action that calls onScrolled on the scrollable sessions with the flag fixed at construction;
 * it holds no other state.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.ScrollableSessions;

import rx.functions.Action0;

public final class ScrolledAction implements Action0 {
    public final ScrollableSessions sessions;
    public final boolean shouldSetupFromState;

    public ScrolledAction(ScrollableSessions sessions, boolean shouldSetupFromState) {
        this.sessions = sessions;
        this.shouldSetupFromState = shouldSetupFromState;
    }

    @Override
    public final void call() {
        sessions.onScrolled(shouldSetupFromState);
    }
}
