/*
 * Keeps device reminder alarms in step with schedule bookmarks and app config, written as Reductor
 * epics over the AppStageState store. Each epic filters the action stream by type, works out a
 * list of ReminderInfo from schedule features, their sessions and stored ScheduleBriefcases, and
 * emits an update-alarms action built by remindersActions. The updateAlarms epic reacts to that
 * action by setting or cancelling each alarm through ReminderReceiver. The config and set-reminder
 * epics also dispatch briefcase add actions straight through the Dispatcher before they emit, and
 * onClear cancels every alarm held in the reminders state.
 */
package com.brivivel.android.app.data.reductor

import android.content.Context
import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.briefcase.Briefcase
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.registeredSessionsIds
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.receivers.ReminderReceiver
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import java.util.concurrent.TimeUnit

class RemindersEpics {

    /**
     * Every epic below builds its outgoing actions from this one RemindersActions instance made by
     * Actions.from.
     */
    internal val remindersActions: RemindersActions = Actions.from(RemindersActions::class.java)

    /**
     * Keeps only ScheduleBriefcase items whose eventId matches, keyed by the session id in their
     * attrs; with associateBy, if two briefcases name the same session, the later one in the list
     * wins.
     */
    internal fun <T : Briefcase<*>> List<T>.getScheduleBriefcases(eventId: String): Map<String, ScheduleBriefcase> {

        val bookmarks = this.filterIsInstance<ScheduleBriefcase>()
            .filter { it.eventId == eventId }
            .associateBy { it.attrs().session() }
        return bookmarks
    }

    /**
     * Returns an empty list when the state holds no app config yet, so callers can iterate without
     * null checks.
     */
    private inline fun findSchedules(state: AppConfigs.State, filter: (ScheduleFeature) -> Boolean): List<ScheduleFeature> {
        val config = state.appConfig()
        if (config != null) {
            return findSchedules(config, filter)
        } else {
            return emptyList()
        }
    }


    /**
     * An empty list also comes back when the config has no data, before the filter is applied.
     */
    private inline fun findSchedules(config: AppStageConfig, filter: (ScheduleFeature) -> Boolean): List<ScheduleFeature> {
        val features = config.data()?.getFeaturesByClass(ScheduleFeature::class.java) ?: return emptyList()
        return features.filter(filter)
    }

    private inline fun findSessions(feature: ScheduleFeature, filter: (Session) -> Boolean): List<Session> {
        return feature.days().flatMap { it.sessions() }.filter(filter)
    }

    /**
     * A schedule without registration counts as having no registered sessions.
     */
    internal fun findRegisteredSessionsIds(feature: ScheduleFeature): Set<String> {
        return feature.registration()?.registeredSessionsIds ?: emptySet()
    }

    /**
     * Sessions with no briefcase for their id are dropped. A hidden briefcase maps to
     * Reminder.NONE, which updateAlarms turns into a cancel; otherwise the stored minutes are
     * mapped back through Reminder.findByMinutes.
     */
    internal fun createReminders(appId: String, sessions: List<Session>, scheduleBriefcases: Map<String, ScheduleBriefcase>): List<ReminderInfo> {
        return sessions.mapNotNull { session ->
            scheduleBriefcases[session.id()]?.let {
                val reminder = if (it.isBriefcaseHidden()) Reminder.NONE else Reminder.findByMinutes(it.attrs().reminder())
                session.createReminderInfo(appId, it.eventId, reminder)
            }
        }
    }


    /**
     * Rebuilds alarms for every session of every schedule feature whenever the briefcase list
     * changes or an alarm refresh is requested; value 0 of the action must be that briefcase list.
     */
    fun onBriefcasesUpdated(@AppId appId: String,
                            @BriefcaseEventId eventId: String): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> =
            action.filter { it.type == "BRIEFCASES_UPDATED" || it.type == "REFRESH_ALARMS" }
                .switchMap {
                    // The switchMap drops any inner stream from an earlier action, so only the
                    // latest briefcase list drives the result.
                    val schedBooks = it.getValue<List<Briefcase<*>>>(0)
                        .getScheduleBriefcases(eventId)
                    val config = cursor.state.configs().appConfig()
                    // Sessions come from all schedule features here, not only those for
                    // registration; with no config the list is empty and no alarms are emitted.
                    val sessions = config?.data()?.getFeaturesByClass(ScheduleFeature::class.java)
                        ?.flatMap { it.days() }?.flatMap { it.sessions() } ?: emptyList()
                    val alarms = createReminders(appId, sessions, schedBooks)
                    toObservable(remindersActions.updateAlarms(alarms))
                }
    }


    /**
     * Waits until config updates have been quiet for 5 seconds, then syncs the reminder briefcases
     * of registration schedules with their registration status, changing only sessions whose
     * stored value differs.
     */
    fun onConfigUpdated(dispatcher: Dispatcher, @AppId appId: String,
                        @BriefcaseEventId eventId: String,
                        @ForApplication persister: Persister): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> =
            action.filter(Epics.ofType("APP_CONFIG_UPDATED"))
                .debounce(5, TimeUnit.SECONDS)
                .switchMap {
                    val config = it.getValue<AppStageConfig>(0)
                    val schedulesFeatures = findSchedules(config, { schedule -> schedule.forRegistration() && schedule.registration() != null })
                    // Briefcases are read from the persister, not the store, and with none stored
                    // every session is treated as having no briefcase.
                    val briefcases = persister.load(StorageKeys.BRIEFCASES)?.getScheduleBriefcases(eventId) ?: emptyMap()
                    val oldState = cursor.state.schedules()
                    val reminders = mutableListOf<ReminderInfo>()
                    val addActions = mutableListOf<Action>()
                    val updatedSessionIds = mutableSetOf<String>()

                    // Keeps the three outputs in lockstep: the add action, the id marking the
                    // session as handled, and the new alarm info.
                    fun Session.addBriefcaseAndReminder(reminder: Reminder) {
                        val reminderBriefCase = this.createReminderBriefcase(eventId, reminder)
                        addActions.add(Briefcases.actionCreator.add(reminderBriefCase))
                        updatedSessionIds.add(this.id())
                        reminders.add(this.createReminderInfo(appId, eventId, reminder))
                    }
                    schedulesFeatures.forEach { schedule ->
                        val defReminder = oldState.findConfig(schedule.id()).defaultReminder
                        val sessions = schedule.days().flatMap { it.sessions() }
                        val registeredSessionsIds = findRegisteredSessionsIds(schedule)
                        // registered sessions get the schedule's default reminder, all others are hidden,
                        // unless the stored briefcase already has that value
                        sessions.forEach { session ->
                            if (registeredSessionsIds.contains(session.id())) {
                                val storedReminder = briefcases[session.id()]
                                // For example, with a default of 15 minutes and a stored briefcase
                                // already holding 15, nothing is added here and the session's
                                // alarm is rebuilt from the stored briefcase below.
                                if (storedReminder?.attrs()?.reminder() == defReminder.minutes) return@forEach
                                session.addBriefcaseAndReminder(defReminder)
                            } else {
                                val storedReminder = briefcases[session.id()]
                                // An unregistered session already stored as hidden is left
                                // untouched; any other stored value is replaced by a hidden
                                // briefcase.
                                if (storedReminder?.attrs()?.reminder() == Reminder.HIDDEN.minutes) return@forEach
                                session.addBriefcaseAndReminder(Reminder.HIDDEN)
                            }
                        }
                        // This reads the briefcases loaded before this run, so it only covers
                        // sessions that were not given a new briefcase above.
                        reminders.addAll(createReminders(appId, sessions.filter { it.id() !in updatedSessionIds }, briefcases))

                    }
                    // The briefcase add actions are dispatched before the alarm update is emitted,
                    // in the order they were collected.
                    addActions.forEach { dispatcher.dispatch(it) }


                    toObservable(remindersActions.updateAlarms(reminders))
                }
    }

    /**
     * Sets one session's reminder; the action's values are schedule id, session id and Reminder,
     * in that order.
     */
    fun setSessionReminder(dispatcher: Dispatcher, @AppId appId: String,
                           @BriefcaseEventId briefcaseEventId: String): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> =
            action.filter(Epics.ofType("SET_SESSION_REMINDER"))
                .switchMap {
                    val scheduleId = it.getValue<String>(0)
                    val sessionId = it.getValue<String>(1)
                    val reminder = it.getValue<Reminder>(2)
                    val config = store.state.configs()
                    val reminders = mutableListOf<ReminderInfo>()
                    // Only the first session with the id in each matching schedule is used; if
                    // none matches, an alarm update with an empty list is still emitted.
                    findSchedules(config, { it.id() == scheduleId })
                        .forEach { schedule ->
                            schedule.days().flatMap { it.sessions() }
                                .filter { it.id() == sessionId }
                                .firstOrNull()
                                ?.let {
                                    val bookmark = it.createReminderBriefcase(briefcaseEventId, reminder)
                                    dispatcher.dispatch(Briefcases.actionCreator.add(bookmark))
                                    reminders.add(it.createReminderInfo(appId, briefcaseEventId, reminder))
                                }
                        }
                    toObservable(remindersActions.updateAlarms(reminders))
                }
    }


    /**
     * Applies one reminder to all registered sessions; the action's values are schedule id and
     * Reminder.
     */
    fun setRegisteredSessionsReminders(dispatcher: Dispatcher, @AppId appId: String,
                                       @BriefcaseEventId briefcaseEventId: String): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> =
            action.filter(Epics.ofType("SET_REGISTERED_SESSIONS_REMINDER"))
                .switchMap {
                    val scheduleId = it.getValue<String>(0)
                    val reminder = it.getValue<Reminder>(1)
                    val config = store.state.configs()
                    val schedules = store.state.schedules().configs
                    val sessions =
                        findSchedules(config, { it.forRegistration() && it.registration() != null })
                            .flatMap {
                                // The registered ids are looked up in the schedules state under
                                // the action's schedule id; a missing or empty set yields no
                                // sessions for that schedule.
                                schedules[scheduleId]?.registration?.registeredSessionsIds
                                    ?.let { registeredSessions ->
                                        if (registeredSessions.isEmpty()) return@flatMap emptyList<Session>()
                                        return@flatMap it.days().flatMap {
                                            it.sessions()
                                                .filter { registeredSessions.contains(it.id()) }
                                        }
                                    } ?: return@flatMap emptyList<Session>()
                            }


                    // Each session gets its briefcase add dispatched before the matching alarm
                    // infos are emitted.
                    sessions.map { it.createReminderBriefcase(briefcaseEventId, reminder) }
                        .forEach { dispatcher.dispatch(Briefcases.actionCreator.add(it)) }

                    val reminders = sessions.map { it.createReminderInfo(appId, briefcaseEventId, reminder) }
                    toObservable(remindersActions.updateAlarms(reminders))
                }
    }


    /**
     * Ends the chain: Reminder.NONE cancels that alarm, any other value schedules it, and no
     * further action is emitted.
     */
    fun updateAlarms(context: Context): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> =
            action.filter(Epics.ofType("UPDATE_ALARMS"))
                .switchMap {
                    val alarms = it.getValue<List<ReminderInfo>>(0)
                    alarms.forEach {
                        if (it.reminder == Reminder.NONE) {
                            ReminderReceiver.cancel(context, it)
                        } else {
                            ReminderReceiver.setAlarm(context, it)
                        }
                    }
                    Observable.empty<Any>()
                }
    }

    fun onClear(context: Context): AppStageEpic = object : AppStageEpic {
        override fun run(action: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> =
            action.filter(Epics.ofType("META_ACTION_CLEAR"))
                .switchMap {
                    // Cancels every alarm recorded in the reminders state before emitting
                    // clearAlarms, so the alarms are removed while their data is still readable.
                    val reminders = cursor.state.reminders().remindersMap.values
                    reminders.forEach { ReminderReceiver.cancel(context, it) }
                    toObservable(remindersActions.clearAlarms())
                }
    }


}
