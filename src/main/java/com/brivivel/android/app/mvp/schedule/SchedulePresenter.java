/*
 * Declares the contract between the schedule screen and its presenter: the presenter side takes a
 * view plus an id, reloads, scrolls to now, records list positions, day selection, registration
 * mode and tooltip state, and hides notifications, while the nested View is told about loading,
 * days, menu items, bookmarks, personal info, notifications and registration states. View extends
 * ScrollableSessions, so every schedule view also has to meet that scrolling contract.
 */
package com.brivivel.android.app.mvp.schedule;

import android.os.Bundle;

import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

import org.threeten.bp.ZoneId;

public interface SchedulePresenter extends Presenter<SchedulePresenter.View> {

    void attachView(SchedulePresenter.View view, String id);

    void reload();
    void scrollToNow();

    void onCreate(Bundle data);
    /**
     * Carries the schedule id and session id along with both a list position and an offset, so a
     * stored position belongs to one schedule and one session row.
     */
    void onSaveSessionListPosition(String scheduleId, String sessionId, int position, int offset);
    void updateScheduleRegistrationMode(ScheduleMode registrationMode);
    void onDaySelected(Day day);
    void onSelectedDayEmpty(boolean isEmpty);

    boolean wasTooltipShown();
    void onTooltipShown();

    void hideNoModificationNotification();
    void hideNoTicketNotification();

    interface View extends ScrollableSessions {
        void setLoading(boolean show);
        void onShowSchedule(List<Day> days);
        void updateFilterMenuItem(List<Session> sessions,
                                  ScheduleFeature scheduleFeature);
        void openTimeline();
        void updateSearchMenuItem(boolean isEmpty);
        void onShowBookmarks(boolean isEmpty);

        void onUpdateScheduleRegistrationMode(ScheduleMode registrationMode);
        void onUpdateNowButton(boolean isVisible);

        /**
         * The zone and the ticket are passed together in one call, so the view gets both at once.
         */
        void onShowSchedulePersonalInfo(ZoneId zoneId,
                                        RegistrationTicket ticket);

        void onShowModificationDisabledNotification();
        void onShowNoTicketNotification();
        void onHideNotification();
        void onRegisterForSessionsState(RegistrationTicket ticket);
        void onRegistrationDidNotLaunched();

    }

}
