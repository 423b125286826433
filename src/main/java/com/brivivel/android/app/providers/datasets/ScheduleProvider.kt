/*
 * Answers schedule and registration queries by joining the stage config's schedule features with
 * the per-schedule configs, which hold the registration, selected ticket, schedule mode and
 * registered member counts. Session queries filter each day's sessions by ticket visibility and
 * sometimes by schedule mode, then wrap them in RegistrationSession. The wrapped status comes from
 * the ticket's included, optional and allowed lists, from overlap checks across all schedule
 * features, and from whether modification is enabled. Seat capacity can then turn the status into
 * FULL. Most session helpers are extension members, so callers need the provider in scope, as
 * with(provider) does in TicketSessionMapper.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.model.config.scheduleFeatures
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.zonedEndTime
import com.brivivel.android.app.model.features.items.zonedStartTime
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.model.registration.SessionCheckInCapacity
import com.brivivel.android.app.model.registration.SessionRegistrationInfo
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.mvp.schedule.SitsInfo
import com.brivivel.android.app.providers.extensions.timezone
import com.brivivel.android.app.providers.extensions.isAllowed
import com.brivivel.android.app.providers.extensions.isModificationEnabled
import com.brivivel.android.app.providers.extensions.isRegistered
import com.brivivel.android.app.utils.rx.mapNotNull
import rx.Observable
import kotlin.math.max

class ScheduleProvider(
        private val appConfigsProvider: AppConfigsProvider,
        private val scheduleConfigsProvider: ScheduleConfigsProvider) {

    /**
     * A member-count change re-emits the schedules too, so their sessions' free seats are counted
     * again.
     */
    fun getRegistrationSchedulesUpdates(): rx.Observable<List<ScheduleFeature>> {
        // combineLatest emits only after both sources have emitted once. The member-count value is
        // discarded, and emissions with no data or no feature list are dropped.
        return Observable.combineLatest(appConfigsProvider.appStageConfigUpdates(),
                scheduleConfigsProvider.registeredMembersCountUpdates()) { config, _ -> config }
                .mapNotNull { config ->
                    config.data()?.scheduleFeatures()?.filter { it.registration() != null }
                }
    }

    /**
     * A registration without an event id is treated as no registration, so the
     * registration-dependent branches below fall back to plain, unwrapped sessions.
     */
    fun findRegistration(scheduleID: String): Registration? =
            scheduleConfigsProvider.getConfig(scheduleID)?.registration
                    ?.takeIf { it.registrationEventId != null }

    /**
     * Reads the current stage config snapshot once rather than subscribing. Returns null when no
     * config is loaded or no schedule holds the id.
     */
    fun getScheduleForSession(sessionId: String): ScheduleFeature? =
            appConfigsProvider.appStageConfig?.data()
                    ?.scheduleFeatures()
                    ?.firstOrNull { it.containsSession(sessionId) }

    /**
     * Nothing emits until all three streams have emitted. The feature and config streams are
     * deduplicated but member counts are not, so each count update re-emits the current schedule.
     * A feature id that resolves to a non-schedule feature is dropped by the safe cast.
     */
    fun getScheduleUpdates(scheduleId: String): rx.Observable<ScheduleFeature> =
            Observable.combineLatest(
                    appConfigsProvider.appStageConfigUpdates()
                            .mapNotNull { it.data()?.getFeatureById(scheduleId) as? ScheduleFeature }
                            .distinctUntilChanged(),
                    scheduleConfigsProvider.scheduleConfigUpdates(scheduleId).distinctUntilChanged(),
                    scheduleConfigsProvider.registeredMembersCountUpdates(),
                    ScheduleFeatureSelector.SELECTOR)

    fun getSelectedTicket(scheduleFeature: ScheduleFeature): RegistrationTicket? =
            getSelectedTicket(scheduleFeature.id())

    fun getTicketsUpdates(ticketID: String): rx.Observable<List<RegistrationTicket>> =
            scheduleConfigsProvider.scheduleConfigUpdates()
                    .map(TicketsByIdMapper(ticketID))

    fun getTickets(ticketID: String): List<RegistrationTicket> =
            scheduleConfigsProvider.configs
                    .mapNotNull {
                        it.registration?.tickets?.firstOrNull { it.id == ticketID }
                    }

    /**
     * @return selected [RegistrationTicket] for provided [ScheduleFeature.id]
     */
    fun getSelectedTicket(scheduleId: String): RegistrationTicket? =
            scheduleConfigsProvider.getConfig(scheduleId)?.let { scheduleConfig ->
                scheduleConfig.registration?.run {
                    // if no selected Ticket, return 1st one
                    tickets?.find { it.id == scheduleConfig.selectedTicketId } ?: tickets?.firstOrNull()
                }
            }


    fun ScheduleFeature.hasMultipleTickets() =
            (findRegistration(id())?.tickets?.size ?: 0) > 1

    /**
     * Without a registration every session passes. With one, a session stays when the registration
     * is non-personalized or any of its tickets makes the session visible. The registration is
     * looked up again for each day.
     */
    fun ScheduleFeature.getAllSessions(): Sequence<Session> =
            days().asSequence()
                    .flatMap { day ->
                        day.sessions().asSequence()
                                .let {
                                    findRegistration(id())?.let { registration ->
                                        it.filter { session ->
                                            session.isVisibleInTickets(registration, registration.tickets.orEmpty())
                                        }
                                    } ?: it
                                }
                    }

    fun ScheduleFeature.getDaySessions(dayId: String,
                                       ticket: RegistrationTicket?): List<Session> =
            days().asSequence()
                    .filter(DayIdMatcher(dayId))
                    .flatMap { day ->
                        day.sessions().asSequence()
                                .let { sessions ->
                                    findRegistration(id())?.let { registration ->
                                        scheduleConfigsProvider.getConfig(id())?.let { scheduleConfig ->
                                            val scheduleMode = scheduleConfig.scheduleMode
                                            // Example: with a null ticket, a non-personalized
                                            // registration and a mode other than
                                            // SHOW_REGISTERED_ONLY, every session is kept. Each of
                                            // them gets UNAVAILABLE_MODIFICATION, because
                                            // createRegistrationSession has no ticket.
                                            when {
                                                ticket != null -> sessions
                                                        .filter { it.isVisibleInTickets(registration, listOf(ticket)) }
                                                        .filterByScheduleMode(scheduleMode, ticket)
                                                // without a ticket only non-personalized registrations outside
                                                // the registered-only mode keep their sessions
                                                !registration.isNotPersonalized
                                                        || scheduleMode == ScheduleMode.SHOW_REGISTERED_ONLY -> emptySequence()
                                                else -> sessions
                                            }.map { it.createRegistrationSession(registration, ticket) }
                                        }
                                    } ?: sessions
                                }
                    }
                    .toList()


    /**
     * Only SHOW_REGISTERED_ONLY removes sessions: those not registered under the ticket.
     */
    private fun Sequence<Session>.filterByScheduleMode(mode: ScheduleMode,
                                                       ticket: RegistrationTicket): Sequence<Session> =
            filter(ScheduleModeFilter(mode, ticket))


    fun ScheduleFeature.getSessionTicketUpdates(sessionID: String): rx.Observable<List<SessionTicket>> {
        // The session is located once, at call time. An unknown id yields an observable that
        // completes without emitting. Otherwise every distinct registration change emits one
        // SessionTicket per ticket.
        return days()
                .flatMap { it.sessions() }
                .firstOrNull { it.id() == sessionID }
                ?.let { session ->
                    scheduleConfigsProvider.scheduleConfigUpdates(id())
                            .mapNotNull { it?.registration }
                            .distinctUntilChanged()
                            .map(TicketSessionMapper(session, this@ScheduleProvider, this@getSessionTicketUpdates))
                }
                ?: Observable.empty()
    }

    fun Session.createRegistrationSession(registration: Registration,
                                          ticket: RegistrationTicket?): RegistrationSession {
        // With a ticket, any status that is not registered becomes UNAVAILABLE_MODIFICATION when
        // modification is disabled for that ticket in the session's timezone. REGISTERED and
        // REGISTERED_OPTIONAL survive even then.
        val status = ticket?.let {
            val status = getRegistrationStatus(ticket, registration.overlapEnabled)
            if (!status.isRegistered
                // modification disallowed? return a new status
                && !registration.isModificationEnabled(ticket, timezone)) {
                RegistrationStatus.UNAVAILABLE_MODIFICATION
            } else {
                status
            }
        }
                // no ticket? unavailable due to ticket
                ?: RegistrationStatus.UNAVAILABLE_MODIFICATION

        // The private overload may still replace an available status with FULL and attach seat
        // info.
        return createRegistrationSession(status, registration)
    }

    /**
     * Covers all days and, unlike getDaySessions, ignores the schedule mode. Where a registration
     * exists, the kept sessions come back as RegistrationSession values.
     */
    fun ScheduleFeature.getAllSessions(ticket: RegistrationTicket?): Sequence<Session> =
            days().asSequence().flatMap { day ->
                day.sessions().asSequence()
                        .let { sequence ->
                            findRegistration(id())?.let { registration ->
                                (ticket?.let {
                                    sequence.filter { session -> session.isVisibleInTickets(registration, listOf(ticket)) }
                                }
                                        // without a ticket only non-personalized registrations keep their sessions
                                        ?: sequence.takeIf { registration.isNotPersonalized }
                                        ?: sequenceOf())
                                        .map { session -> session.createRegistrationSession(registration, ticket) }
                            } ?: sequence
                        }
            }

    fun ScheduleFeature.findRegistrationSession(sessionId: String,
                                                ticket: RegistrationTicket?): Pair<RegistrationSession, RegistrationTicket?>? =
            findRegistration(id())?.let { registration ->
                days().asSequence()
                        .flatMap(DaySessionsMapper)
                        .find { it.id() == sessionId }?.let { session ->
                            Pair(session.createRegistrationSession(registration, ticket), ticket)
                        }
            }


    fun Session.getOverlappingSessions(ticket: RegistrationTicket): List<Session> {
        // Searches every schedule feature in the current stage config, not only the one holding
        // this session. The result is empty when no config is loaded.
        return appConfigsProvider.appStageConfig?.data()?.scheduleFeatures()
                ?.getTicketSessionsOverlappingWith(this, ticket)
                ?: emptyList()
    }

    /**
     * The same, in the form the registration presenters call it.
     */
    @JvmName("getOverlappingSessionsOf")
    fun getOverlappingSessions(session: Session, ticket: RegistrationTicket): List<Session> =
            session.getOverlappingSessions(ticket)

    companion object {
        // Sessions that are only allowed by the ticket do not count as registered here.
        @JvmStatic
        fun isRegisteredSession(sessionID: String, ticket: RegistrationTicket): Boolean {
            return ticket.includedSessions.contains(sessionID)
                    || ticket.optionalSessions.contains(sessionID)
        }
    }

    fun Session.isVisibleInTickets(registration: Registration,
                                   tickets: List<RegistrationTicket>): Boolean =
            registration.isNotPersonalized
                    || tickets.any { ticket ->
                        isRegistered(ticket)
                                || (isAllowed(ticket)
                                && registration.isModificationEnabled(ticket, timezone))
                    }

    private fun Session.createRegistrationSession(status: RegistrationStatus,
                                                  registration: Registration): RegistrationSession =
            registration.sessions.find { it.id == id() }
                    .let { it as? SessionRegistrationInfo.Optional }
                    ?.checkinCapacity
                    .let { it as? SessionCheckInCapacity.Limited }
                    ?.capacity
                    ?.let { sitsTotal ->
                        val sitsUsed = scheduleConfigsProvider.registeredMembers[id()] ?: 0
                        // Clamped at zero: capacity 10 with 12 registered gives 0 free seats, not
                        // -2.
                        val freeSits = max(sitsTotal - sitsUsed, 0)

                        // FULL replaces only statuses reporting isAvailable, so a registered
                        // session in a full room keeps its status.
                        if (freeSits == 0 && status.isAvailable) {
                            RegistrationSession(this, RegistrationStatus.FULL)
                        } else {
                            // Seat numbers are shown only when the registration asks for them, for
                            // example SitsInfo(3, 10) for 3 free seats out of 10.
                            if (registration.showRemainingSessions) {
                                RegistrationSession(this, status, SitsInfo(freeSits, sitsTotal))
                            } else {
                                RegistrationSession(this, status)
                            }
                        }
                    }
            /* session does not provide capacity, return session without the sits info*/
                    ?: RegistrationSession(this, status)


    private fun List<ScheduleFeature>.getTicketSessionsOverlappingWith(session: Session,
                                                                       ticket: RegistrationTicket): List<Session> =
            asSequence()
                    .flatMap { feature ->
                        findRegistration(feature.id())
                                ?.tickets
                                ?.find { it.id == ticket.id }
                                .let { otherTicket ->
                                    feature
                                            .days()
                                            .asSequence()
                                            .flatMap { it.sessions().asSequence() }
                                            .filter { otherTicket != null && it.isRegistered(otherTicket) }
                                }

                    }
                    .filter(OtherSessionFilter(session))
                    .filter { it.isOverlappingWith(session) }
                    .toList()

    private fun Session.isOverlappingWith(other: Session): Boolean {
        val thisStart = zonedStartTime()
        val thisEnd = zonedEndTime()
        val otherStart = other.zonedStartTime()
        val otherEnd = other.zonedEndTime()

        // Strict comparisons mean sessions that only touch do not overlap. For 10:00–11:00 against
        // 11:00–12:00, the end 12:00 is after 10:00, but the start 11:00 is not before 11:00, so
        // the result is false.
        return otherEnd.isAfter(thisStart)
                && otherStart.isBefore(thisEnd)
    }

    private fun ScheduleFeature.containsSession(sessionID: String) =
            days().asSequence().flatMap(DaySessionsFlattener.DAY_SESSIONS).any { it.id() == sessionID }


    private fun Session.getRegistrationStatus(ticket: RegistrationTicket,
                                              overlapEnabled: Boolean): RegistrationStatus {
        // Order matters: a session in both the included and allowed lists is REGISTERED. Overlap
        // is checked only for allowed sessions that are not registered.
        return when {
            // session is included?
            ticket.includedSessions.contains(id()) -> RegistrationStatus.REGISTERED
            // session is optional?
            ticket.optionalSessions.contains(id()) -> RegistrationStatus.REGISTERED_OPTIONAL
            // session is not allowed?
            !ticket.allowedSessions.contains(id()) -> RegistrationStatus.UNAVAILABLE
            // Overlap counts against sessions registered under a ticket with the same id in any
            // schedule. The list is computed before the overlapEnabled flag is tested.
            !getOverlappingSessions(ticket).isEmpty() && !overlapEnabled -> RegistrationStatus.AVAILABLE_OVERLAPPED
            else /* session available for ticket */ -> RegistrationStatus.AVAILABLE
        }
    }
}
