package app.fragments.schedule.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;

/**
 * Scrolls the current day page's list back to a saved item and offset.
 */
public final class RestorePositionRunnable implements Runnable {
    public final ScrollableSessions scrollableSessions;
    public final ScheduleViewPosition savedPosition;

    public RestorePositionRunnable(ScrollableSessions scrollableSessions, ScheduleViewPosition savedPosition) {
        this.scrollableSessions = scrollableSessions;
        this.savedPosition = savedPosition;
    }

    @Override
    public final void run() {
        DayFragment day = scrollableSessions.getAdapter().getCurrentItem();
        // The page may not be attached yet, or its list may have no linear layout.
        if (day == null || day.mRecyclerView == null
                || !(day.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        ((LinearLayoutManager) day.mRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(savedPosition.getItem(), savedPosition.getOffset());
    }
}
