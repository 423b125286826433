/*
 * Rx callback that feeds schedule data into a schedule presenter, with the behaviour chosen by a
 * type code. Code 0 opens the timeline on the view, but only when the emitted value is null. Code
 * 1 takes a ScheduleFeature, reads its selected ticket and time zone, then sends the view into one
 * of three states: session registration not launched, launched but the ticket not registered, or
 * the normal schedule. Only the normal path shows the days, pushes a notification mode, updates
 * the now, bookmark, search and filter controls, and restores a saved position once per
 * needRestoreViewPosition flag. Every view call is skipped when the presenter has no view
 * attached.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import rx.functions.Action1;

public final class ScheduleFeatureUpdate<T> implements Action1 {
    // 0 opens the timeline when no feature arrives, 1 renders the received schedule feature
    public final int type;
    public final Object presenter;

    public ScheduleFeatureUpdate(int type, Object presenter) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        boolean containsToday;
        List list;
        String dayId;
        // Code 1 renders a feature, code 0 is handled in the final else, and any other code throws
        // NullPointerException.
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ScheduleFeature scheduleFeature = (ScheduleFeature) obj;
            Intrinsics.checkNotNullExpressionValue(scheduleFeature, "scheduleFeature");
            SchedulePresenterImpl schedulePresenterImpl = (SchedulePresenterImpl) this.presenter;
            // May be null; the later branches and updateMode all accept a null ticket.
            RegistrationTicket selectedTicket = schedulePresenterImpl.scheduleProvider.getSelectedTicket(scheduleFeature);
            String timeZone = scheduleFeature.settings().timeZone();
            ZoneId scheduleTimeZone = ZoneId.of(timeZone);
            if (scheduleTimeZone == null) {
                scheduleTimeZone = ZoneId.of("UTC");
            }
            // The personal-info header gets a ticket only when the feature has several, so
            // single-ticket schedules pass null.
            RegistrationTicket ticket = null;
            if (((SchedulePresenterImpl) this.presenter).scheduleProvider.hasMultipleTickets(scheduleFeature)) {
                ticket = selectedTicket;
            }
            SchedulePresenter.View view = ((SchedulePresenterImpl) this.presenter).getView();
            if (view != null) {
                view.onShowSchedulePersonalInfo(scheduleTimeZone, ticket);
            }
            // Runs before the state branches, so the mode is updated on all three paths.
            schedulePresenterImpl.updateMode(scheduleFeature, selectedTicket);
            // The null check comes first because isInSRDidNotLaunchedYetState is given the ticket
            // directly.
            if (selectedTicket != null && schedulePresenterImpl.isInSRDidNotLaunchedYetState(selectedTicket)) {
                SchedulePresenter.View view2 = ((SchedulePresenterImpl) this.presenter).getView();
                if (view2 != null) {
                    view2.onRegistrationDidNotLaunched();
                }
                ((SchedulePresenterImpl) this.presenter).notificationUpdates.onNext(NotificationMode.HIDDEN);
            } else {
                // Takes the normal path unless a ticket exists with registration launched TRUE and
                // registered FALSE. For example, launched TRUE with registered FALSE goes to the
                // register prompt below, while launched null goes on to render. Short-circuiting
                // means isRegisteredForSessions is read only when the ticket is non-null.
                if (!Intrinsics.areEqual(selectedTicket != null ? selectedTicket.getSessionRegistrationLaunched() : null, Boolean.TRUE) || !Intrinsics.areEqual(selectedTicket.isRegisteredForSessions(), Boolean.FALSE)) {
                    SchedulePresenterImpl schedulePresenterImpl2 = (SchedulePresenterImpl) this.presenter;
                    Intrinsics.checkNotNullExpressionValue(scheduleTimeZone, "scheduleTimeZone");
                    // Computed once here for the now button; the restore step below computes it
                    // again.
                    containsToday = schedulePresenterImpl2.containsToday(scheduleFeature, scheduleTimeZone);
                    SchedulePresenter.View view3 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view3 != null) {
                        view3.onShowSchedule(scheduleFeature.days());
                    }
                    SchedulePresenterImpl schedulePresenterImpl3 = (SchedulePresenterImpl) this.presenter;
                    // Only this path derives the mode from the feature and ticket; the other two
                    // push HIDDEN.
                    schedulePresenterImpl3.notificationUpdates.onNext(schedulePresenterImpl3.getNotificationMode(scheduleFeature, selectedTicket));
                    SchedulePresenter.View view4 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view4 != null) {
                        view4.onUpdateNowButton(containsToday);
                    }
                    SchedulePresenter.View view5 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view5 != null) {
                        view5.onShowBookmarks(schedulePresenterImpl2.isBookmarksAvailable(scheduleFeature));
                    }
                    // The session sequence is made into a list because it is used twice, and an
                    // empty list disables the search item.
                    list = SequencesKt.toList(schedulePresenterImpl2.scheduleProvider.getAllSessions(scheduleFeature, selectedTicket));
                    SchedulePresenter.View view6 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view6 != null) {
                        view6.updateSearchMenuItem(!list.isEmpty());
                    }
                    SchedulePresenter.View view7 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view7 != null) {
                        view7.updateFilterMenuItem(list, scheduleFeature);
                    }
                    // Only an exact TRUE restores; null or FALSE stops here once the menus are
                    // updated.
                    if (!Intrinsics.areEqual(((SchedulePresenterImpl) this.presenter).needRestoreViewPosition, Boolean.TRUE)) {
                        return;
                    }
                    ((SchedulePresenterImpl) this.presenter).needRestoreViewPosition = Boolean.FALSE;
                    SchedulePresenterImpl schedulePresenterImpl4 = (SchedulePresenterImpl) this.presenter;
                    List<Day> days = scheduleFeature.days();
                    Intrinsics.checkNotNullExpressionValue(days, "scheduleFeature.days()");
                    // A saved position in these days is restored; otherwise the nearest day is
                    // chosen instead.
                    ScheduleViewPosition restoredPosition = schedulePresenterImpl4.restoredPosition(days);
                    if (restoredPosition != null) {
                        SchedulePresenter.View view8 = ((SchedulePresenterImpl) this.presenter).getView();
                        if (view8 != null) {
                            view8.restorePosition(restoredPosition, ((SchedulePresenterImpl) this.presenter).containsToday(scheduleFeature, scheduleTimeZone));
                        }
                    } else {
                        SchedulePresenterImpl schedulePresenterImpl5 = (SchedulePresenterImpl) this.presenter;
                        List<Day> days2 = scheduleFeature.days();
                        Intrinsics.checkNotNullExpressionValue(days2, "scheduleFeature.days()");
                        // Uses the current time in the schedule's zone rather than the device
                        // zone, so the chosen day matches the event's calendar.
                        LocalDateTime now = LocalDateTime.now(scheduleTimeZone);
                        Intrinsics.checkNotNullExpressionValue(now, "LocalDateTime.now(scheduleTimeZone)");
                        // With no suitable day, nothing is saved.
                        Day scrollToNearestDateTime = schedulePresenterImpl5.scrollToNearestDateTime(days2, now, false);
                        if (scrollToNearestDateTime == null) {
                            return;
                        }
                        ScheduleConfigsProvider scheduleConfigsProvider = ((SchedulePresenterImpl) this.presenter).scheduleConfigsProvider;
                        String scheduleId = ((SchedulePresenterImpl) this.presenter).scheduleId;
                        dayId = scrollToNearestDateTime.id();
                        Intrinsics.checkNotNullExpressionValue(dayId, "day.id()");
                        // Stores the chosen day's id under this schedule's id in the configs
                        // provider.
                        scheduleConfigsProvider.saveSelectedDay(scheduleId, dayId);
                        return;
                    }
                } else {
                    // The branch condition guarantees a non-null ticket here.
                    SchedulePresenter.View view9 = ((SchedulePresenterImpl) this.presenter).getView();
                    if (view9 != null) {
                        view9.onRegisterForSessionsState(selectedTicket);
                    }
                    ((SchedulePresenterImpl) this.presenter).notificationUpdates.onNext(NotificationMode.HIDDEN);
                }
            }
        } else if (obj == null) {
            // Code 0 ignores any non-null emission.
            SchedulePresenter.View view10 = ((SchedulePresenterImpl) this.presenter).getView();
            if (view10 != null) {
                view10.openTimeline();
            }
        }
    }
}
