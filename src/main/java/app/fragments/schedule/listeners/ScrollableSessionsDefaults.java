/*
 * Static helpers that move a scrollable-sessions view pager to a day's page and then post delayed
 * runnables to load sessions or restore a saved position. Both look up the page by day id first,
 * and a position of -1 stops them before anything changes.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;

public final class ScrollableSessionsDefaults {

    public static void setCurrentDaySession(final ScrollableSessions sessions,
                                            final Day day,
                                            final Session session,
                                            final boolean exact,
                                            final boolean reloadFilters) {
        // Read before the page change so the delay below can tell whether the pager stayed on the
        // same page.
        int previousPosition = sessions.getViewPager().getCurrentItem();
        final int position = sessions.getAdapter().getPosition(day.id());
        if (position == -1) return;

        // exact doubles as the smooth-scroll flag of the page change.
        sessions.getViewPager().setCurrentItem(position, exact);

        if (!reloadFilters) return;

        int delay;

        if (exact) {
            // e.g. exact on the page already shown waits 50 ms, exact to another page 150 ms, and
            // not exact 550 ms.
            delay = position == previousPosition ? 50 : 150;
        } else {
            delay = 550;
        }

        sessions.getViewPager().postDelayed(new LoadSessionsRunnable(sessions, session, exact), delay);
    }

    public static void restorePosition(final ScrollableSessions sessions,
                                       final ScheduleViewPosition savedPosition,
                                       final boolean exact) {
        int position = sessions.getAdapter().getPosition(savedPosition.getDayID());

        if (position == -1) return;

        sessions.getViewPager().setCurrentItem(position, false);
        sessions.getViewPager().postDelayed(new RestorePositionRunnable(sessions, savedPosition), 100);
        // Called at once, before the delayed restore task has run.
        sessions.onPositionRestored(exact);
    }
}
