/*
 * Deferred task that scrolls the day page currently shown by the pager adapter to a given session.
 * It passes the details flag both to the scroll call and to the ScrolledAction it hands over.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.model.features.items.Session;

public final class LoadSessionsRunnable implements Runnable {
    public final ScrollableSessions scrollableSessions;
    public final Session session;
    public final boolean showDetails;

    @Override
    public final void run() {
        boolean showDetails = this.showDetails;
        // The current item is looked up when run() executes, not when the task is built, so the
        // scroll targets whichever page is showing at that moment.
        scrollableSessions.getAdapter().getCurrentItem().scrollToSession(session, new ScrolledAction(scrollableSessions, showDetails), showDetails);
    }

    public LoadSessionsRunnable(ScrollableSessions scrollableSessions, Session session, boolean showDetails) {
        this.scrollableSessions = scrollableSessions;
        this.session = session;
        this.showDetails = showDetails;
    }
}
