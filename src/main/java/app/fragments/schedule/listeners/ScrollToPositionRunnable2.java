/*
 * Deferred task that restores a saved scroll position in the day page currently shown by the pager
 * adapter. It reads the item index and pixel offset from the position and applies them to that
 * page's RecyclerView.
 */
package app.fragments.schedule.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;

public final class ScrollToPositionRunnable2 implements Runnable {
    public final ScrollableSessions scrollableSessions;
    public final ScheduleViewPosition position;

    @Override
    public final void run() {
        // The current page is fetched at run time, so the position is applied to whatever page is
        // showing then.
        DayFragment currentItem = scrollableSessions.getAdapter().getCurrentItem();
        int item = position.getItem();
        int offset = position.getOffset();
        RecyclerView recyclerView = currentItem.mRecyclerView;
        // If the page has no RecyclerView, the position is dropped.
        if (recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(item, offset);
        }
    }

    public ScrollToPositionRunnable2(ScrollableSessions scrollableSessions, ScheduleViewPosition scheduleViewPosition) {
        this.scrollableSessions = scrollableSessions;
        this.position = scheduleViewPosition;
    }
}
