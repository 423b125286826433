/*
 * Discards whatever value it receives and reloads the held AbstractEventsProvider, so it can be
 * used wherever an Action1 callback is expected.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.providers.datasets.AbstractEventsProvider;

import rx.functions.Action1;

public final class EventJoinReloadAction implements Action1 {
    public final AbstractEventsProvider provider;

    @Override
    public final void call(Object obj) {
        this.provider.reload();
    }

    public EventJoinReloadAction(AbstractEventsProvider abstractEventsProvider) {
        this.provider = abstractEventsProvider;
    }
}
