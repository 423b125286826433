/*
 * Presents one schedule feature to a view by wiring provider streams into view updates and sending
 * user actions back to the schedule config provider. attachView must set scheduleId before attach
 * builds its subscriptions, because every stream and provider call is keyed by it. onCreate arms a
 * one-time restore of the saved day and list position, which runs on the first non-null schedule.
 * Two subjects, selected-day emptiness and notification mode, are combined so the notification
 * widget gets both values together. Scroll-to-now uses the schedule's own time zone, falling back
 * to UTC, to pick the nearest day and session.
 */
package com.brivivel.android.app.mvp.schedule

import android.content.SharedPreferences
import android.os.Bundle

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.extensions.isModificationDisabled
import com.brivivel.android.app.providers.extensions.isRegistrationEnabled
import com.brivivel.android.app.providers.extensions.timezone
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.rx.mapNotNull
import com.brivivel.android.app.widget.ListPosition

import app.mvp.schedule.LoadingConsumer
import app.mvp.schedule.NotificationModeConsumer
import app.mvp.schedule.ScheduleModeConsumer
import app.mvp.schedule.ScheduleStatsReloader
import com.jakewharton.rx.transformer.ReplayingShare
import rx.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class SchedulePresenterImpl(private val sharedPrefs: SharedPreferences,
                            private val appConfigsProvider: AppConfigsProvider,
                            @JvmField val scheduleConfigsProvider: ScheduleConfigsProvider,
                            @JvmField val scheduleProvider: ScheduleProvider,
                            private val appMetadataHelper: AppMetadataHelper
) : BasePresenter<SchedulePresenter.View>(), SchedulePresenter {

    /**
     * Set only in attachView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scheduleId: String
    /**
     * Null until onCreate sets it to true. The restore subscription acts only on true and then
     * clears it, so later schedule emissions do not scroll the list again.
     */
    @JvmField var needRestoreViewPosition: Boolean? = null

    /**
     * Neither subject has an initial value, so the combineLatest in attach emits nothing until
     * both have received one.
     */
    private var selectedDayIsEmptyUpdates: BehaviorSubject<Boolean> = BehaviorSubject.create()
    @JvmField var notificationUpdates: BehaviorSubject<NotificationMode> = BehaviorSubject.create()

    companion object {
        // Shared-preferences key for the flag that records that the now-button tooltip was shown;
        // it persists across launches.
        const val NOW_BUTTON_TOOLTIP_SHOWN_KEY = "now_button_tooltip_shown"
    }

    /**
     * Every subscription goes into cs, including the 10-second polling interval, so all of them
     * stop together when that composite is unsubscribed.
     */
    override fun attach(view: SchedulePresenter.View, cs: CompositeSubscription) {
        // get schedule by id from global state, the last emitted schedule is replayed to later subscribers
        val scheduleUpdates = scheduleProvider.getScheduleUpdates(scheduleId)
                .compose(ReplayingShare.instance())

        // setting schedule data to view - titles and days
        cs.add(scheduleUpdates.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The first argument is 0 for a null schedule and 1 otherwise, so null
                    // emissions still reach the handler, unlike the restore stream below, which
                    // drops them.
                    ScheduleFeatureUpdate<Any>(if (it == null) 0 else 1, this).call(it)
                })

        // restoring the saved position once after the presenter was created
        cs.add(scheduleUpdates.mapNotNull { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { schedule ->
                    if (needRestoreViewPosition == true) {
                        // Cleared before restoring so that a re-emitted schedule cannot trigger a
                        // second restore. If no valid saved position exists, nothing is restored,
                        // but the flag stays cleared.
                        needRestoreViewPosition = false
                        restoredPosition(schedule.days())?.let { this.view?.restorePosition(it, false) }
                    }
                })

        // passing the selected schedule mode to view
        cs.add(scheduleConfigsProvider.scheduleConfigUpdates(scheduleId).distinctUntilChanged()
                .map { it?.scheduleMode }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScheduleModeConsumer<Any>(this)))

        // linking view state and provider state
        cs.add(appConfigsProvider.viewState()
                .map { it.isLoading }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadingConsumer<Any>(this)))

        // one widget shows both the no ticket and the modification disabled notification
        cs.add(Observable.combineLatest(selectedDayIsEmptyUpdates, notificationUpdates) { selectedDayIsEmpty, mode ->
                    selectedDayIsEmpty to mode
                }
                .subscribe(NotificationModeConsumer<Any>(this)))

        // periodically reloads the session stats while attached
        cs.add(Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScheduleStatsReloader<Any>(this)))
    }

    /**
     * attach reads scheduleId, so it is assigned before delegating. A null featureId becomes an
     * empty id rather than an error.
     */
    override fun attachView(view: SchedulePresenter.View, featureId: String?) {
        this.scheduleId = featureId ?: ""
        super.attachView(view)
    }

    /**
     * The loading state from this reload reaches the view through the viewState stream subscribed
     * in attach.
     */
    override fun reload() {
        appConfigsProvider.reload()
        scheduleConfigsProvider.reloadSessionsStats()
    }

    override fun wasTooltipShown(): Boolean = sharedPrefs.getBoolean(NOW_BUTTON_TOOLTIP_SHOWN_KEY, false)

    override fun onTooltipShown() {
        sharedPrefs.edit().putBoolean(NOW_BUTTON_TOOLTIP_SHOWN_KEY, true).apply()
    }

    /**
     * The provider takes featureId before dayId, and the id used is the one passed in here, not
     * scheduleId.
     */
    override fun onSaveSessionListPosition(dayId: String, featureId: String, position: Int, offset: Int) {
        scheduleConfigsProvider.saveViewPosition(featureId, dayId, position, offset)
    }

    /**
     * savedState is ignored, so every creation arms the position restore.
     */
    override fun onCreate(savedState: Bundle?) {
        needRestoreViewPosition = true
    }

    override fun scrollToNow() {
        // Each lookup returns silently when its value is null, and in that case nothing is logged
        // either.
        val appStageConfig: AppStageConfig = appConfigsProvider.appStageConfig ?: return
        val details: ConfigDetails = appStageConfig.data() ?: return
        val scheduleFeature = details.getFeatureById(scheduleId) as ScheduleFeature? ?: return
        // Uses the schedule's zone from TimeZoneSupplier, with UTC given to Utils.errorSafeResult
        // as the fallback.
        val now = LocalDateTime.now(Utils.errorSafeResult(TimeZoneSupplier(scheduleFeature), ZoneId.of("UTC")))
        scrollToNearestDateTime(scheduleFeature.days(), now, true)
        Logbook.logNowButtonClick()
    }

    // validates and restores position for days and sessions
    fun restoredPosition(distinctScheduleDays: List<Day>): ScheduleViewPosition? {
        // A position saved yesterday yields null. A saved day id that is no longer among the days
        // also yields null. A valid day with no list entry yields item 0, offset 0.
        val savedPosition = scheduleConfigsProvider.getViewPosition(scheduleId)?.let {
            // a stored position expires unless it was saved today
            if (it.timestamp?.toLocalDate() != LocalDate.now()) {
                null
            } else {
                val selectedDay = it.selectedDayID?.takeIf { dayId ->
                    distinctScheduleDays.any { it.id() == dayId }
                }
                selectedDay?.let { selectedDayId ->
                    val sessionPosition: ListPosition? = it.dayPositionMap[selectedDayId]
                    if (sessionPosition != null) {
                        ScheduleViewPosition(selectedDayId, sessionPosition.item, sessionPosition.offset)
                    } else {
                        ScheduleViewPosition(selectedDayId, 0, 0)
                    }
                }
            }
        }
        // Null means the caller restores nothing.
        return savedPosition
    }

    // looking for nearest now days and sessions
    fun scrollToNearestDateTime(distinctScheduleDays: List<Day>, currentDateTime: LocalDateTime,
                                        fromClick: Boolean): Day? {
        // getNearestDay picks the first day dated today or later, otherwise the last day, so it
        // returns null only for an empty list. For days on the 10th and 12th: at the 11th it picks
        // the 12th; at the 13th it picks the 12th as the last day.
        val nearestDay = getNearestDay(distinctScheduleDays, currentDateTime) ?: return null
        // This is the latest session that started before now, otherwise the first session; it is
        // null when the day has no sessions.
        val nearestSession = getNearestSession(nearestDay.sessions(), currentDateTime)
        // The last flag is true only when the chosen day is today; choosing the 12th on the 11th
        // passes false.
        view?.setCurrentDaySession(nearestDay, nearestSession, fromClick,
                nearestDay.date() == currentDateTime.toLocalDate())
        return nearestDay
    }

    /**
     * The view learns of the new mode through the scheduleConfigUpdates stream subscribed in
     * attach.
     */
    override fun updateScheduleRegistrationMode(mode: ScheduleMode) {
        scheduleConfigsProvider.selectMode(scheduleId, mode)
    }

    override fun hideNoTicketNotification() {
        scheduleConfigsProvider.hideNoTicketNotification(scheduleId)
    }

    override fun hideNoModificationNotification() {
        scheduleConfigsProvider.hideNoModificationNotification(scheduleId)
    }

    /**
     * Persisted so that restoredPosition can later find this day via selectedDayID.
     */
    override fun onDaySelected(day: Day) {
        scheduleConfigsProvider.saveSelectedDay(scheduleId, day.id())
    }

    /**
     * Feeds the combineLatest in attach, which drives the notification widget.
     */
    override fun onSelectedDayEmpty(isEmpty: Boolean) {
        selectedDayIsEmptyUpdates.onNext(isEmpty)
    }

    /**
     * When the switcher is visible, only a HIDDEN mode is promoted to SHOW_FULL, and any other
     * chosen mode is kept. A missing config leaves the mode unchanged. When the switcher is not
     * visible, HIDDEN is forced.
     */
    fun updateMode(schedule: ScheduleFeature, ticket: RegistrationTicket?){
        if (isModeSwitcherVisible(schedule, ticket)) {

            val config = scheduleConfigsProvider.getConfig(scheduleId) ?: return

            if (config.scheduleMode == ScheduleMode.HIDDEN) {
                scheduleConfigsProvider.selectMode(scheduleId, ScheduleMode.SHOW_FULL)
            }

        } else {
            scheduleConfigsProvider.selectMode(scheduleId, ScheduleMode.HIDDEN)
        }
    }

    /**
     * With no registration, the result is false. Branch order matters: a ticket that is launched
     * but not registered returns false even for a non-personalized registration, because that
     * check comes before the isNotPersonalized one.
     */
    private fun isModeSwitcherVisible(scheduleFeature: ScheduleFeature, ticket: RegistrationTicket?): Boolean {
        return scheduleProvider.findRegistration(scheduleFeature.id())?.let { registration ->
            when{
                ticket == null -> registration.isNotPersonalized
                // The comparisons with false do not match null flags, so a ticket with unknown
                // flags falls through to the later branches.
                ticket.isInSRDidNotLaunchedYetState() ||
                        (ticket.sessionRegistrationLaunched == true &&
                                ticket.isRegisteredForSessions == false) -> false
                registration.isNotPersonalized -> true
                registration.isModificationDisabled(ticket, scheduleFeature.timezone) -> false
                ticket.allowedSessions.isEmpty()-> false
                else -> true
            }
        } ?: false
    }

    /**
     * Returns HIDDEN when the config is missing, the schedule is not for registration, or no
     * registration exists. With no ticket, it returns NO_TICKET unless that notice was dismissed.
     * With a ticket, it returns MODIFICATION_DISABLED only while modification is disabled and that
     * notice has not been dismissed.
     */
    fun getNotificationMode(schedule: ScheduleFeature, ticket: RegistrationTicket?): NotificationMode {
        return scheduleConfigsProvider.getConfig(schedule.id())?.let {
            when {
                !schedule.forRegistration() -> NotificationMode.HIDDEN
                else -> {
                    scheduleProvider.findRegistration(schedule.id())?.let { registration ->
                        when {
                            ticket == null && it.noTicketNotificationHidden -> NotificationMode.HIDDEN
                            ticket == null -> NotificationMode.NO_TICKET

                            registration.isModificationDisabled(ticket, schedule.timezone) &&
                                    !it.noModificationNotificationHidden -> NotificationMode.MODIFICATION_DISABLED

                            else -> NotificationMode.HIDDEN
                        }
                    } ?: NotificationMode.HIDDEN
                }
            }
        } ?: NotificationMode.HIDDEN
    }

    /**
     * Both flags must be explicitly false; a null in either one gives false.
     */
    fun RegistrationTicket.isInSRDidNotLaunchedYetState(): Boolean =
            this.sessionRegistrationLaunched == false &&
                    this.isRegisteredForSessions == false

    /**
     * Today is taken in the given zone, so near midnight the result can differ from the
     * device-local date.
     */
    fun ScheduleFeature.containsToday(scheduleTimeZone: ZoneId): Boolean {
        val today = LocalDate.now(scheduleTimeZone)
        return days().any { it.date() == today }
    }

    fun ScheduleFeature.isBookmarksAvailable(): Boolean {
        return appMetadataHelper.isSocial
                && !isPersonalized
                && !this.isRegistrationEnabled()
    }
}
