/*
 * Describes a paged day-by-day session list that can jump to a day and session or restore a saved
 * position. The two default methods hand this instance to ScrollableSessionsDefaults. Implementers
 * supply the adapter, the pager and the two callbacks.
 */
package com.brivivel.android.app.fragments.schedule;

import androidx.viewpager.widget.ViewPager;

import app.fragments.schedule.listeners.ScrollableSessionsDefaults;

import com.brivivel.android.app.adapters.guide.schedule.ScheduleDaysAdapter;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;

public interface ScrollableSessions {
    default void setCurrentDaySession(Day day, Session session, boolean isRegistered, boolean isToday) {
        ScrollableSessionsDefaults.setCurrentDaySession(this, day, session, isRegistered, isToday);
    }

    default void restorePosition(ScheduleViewPosition position, boolean smoothScroll) {
        ScrollableSessionsDefaults.restorePosition(this, position, smoothScroll);
    }

    void onScrolled(boolean fromUserInteraction);

    void onPositionRestored(boolean isDailySchedule);

    ScheduleDaysAdapter getAdapter();

    ViewPager getViewPager();
    
    /**
     * Shared by every implementer; as an interface field it is implicitly public, static and
     * final.
     */
    int RESTORE_SESSION_LIST_POSITION_DELAY = 100;
}
