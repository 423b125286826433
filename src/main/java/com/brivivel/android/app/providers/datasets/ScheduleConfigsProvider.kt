/*
 * Lets schedule screens read schedule and ticket-registration state from two reductor cursors, and
 * change it by sending actions through the dispatcher. Some writes are built from the
 * SchedulesActions interface through Actions.from; others are TicketRegistrationAction or
 * SchedulesModificationAction objects. Reads either take a snapshot of the current cursor state,
 * or turn a cursor into an RxJava Observable with RxUtils.asObservable and map it to one slice.
 * completeRegistration links the two sides: it dispatches an action, then watches registration
 * status for an error tagged with that action's id.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.data.reductor.SchedulesActions
import com.brivivel.android.app.data.reductor.SchedulesModificationAction
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.data.reductor.TicketRegistrationAction
import com.brivivel.android.app.data.reductor.findConfig
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.utils.rx.RxUtils
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Actions
import rx.Observable

class ScheduleConfigsProvider(
        private val dispatcher: Dispatcher,
        private val schedulesStateCursor: Cursor<SchedulesState>,
        private val ticketRegistrationCursor: Cursor<TicketRegistration>
) {

    /**
     * This is a getter, so every access reads the cursor again and sees the store's current state
     * rather than a copy held here.
     */
    private val state: SchedulesState
        get() = schedulesStateCursor.state

    private val scheduleConfigs: Map<String, ScheduleConfig>
        get() = state.configs

    fun saveViewPosition(scheduleId: String, dayID: String, position: Int, offset: Int) {
        dispatcher.dispatch(Actions
                .from(SchedulesActions::class.java)
                .saveViewPosition(scheduleId, dayID, position, offset)
        )
    }

    /**
     * Snapshot read with no matching update stream; a caller that needs later changes must call it
     * again.
     */
    fun getViewPosition(scheduleId: String) = state.viewPositions[scheduleId]

    fun selectMode(scheduleId: String, mode: ScheduleMode) {
        dispatcher.dispatch(Actions
                .from(SchedulesActions::class.java)
                .selectMode(scheduleId, mode)
        )
    }

    fun statusUpdates(): Observable<SchedulesState.Status> {
        return RxUtils.asObservable(schedulesStateCursor)
                        .map { it.status }
    }

    /**
     * The returned id is the key that registeringTicketUpdates, findRegisteringTicket and
     * completeRegistration expect for this ticket.
     */
    fun startRegistration(ticket: RegistrationTicket): String {
        dispatcher.dispatch(TicketRegistrationAction.StartRegistration(ticket))
        return ticket.id
    }

    fun selectTicket(ticket: RegistrationTicket) {
        dispatcher.dispatch(Actions
                .from(SchedulesActions::class.java)
                .selectTicket(ticket.id)
        )
    }

    fun addSessionToRegistration(session: RegistrationSession, ticketId: String, overlappedSessions: List<Session>) {
        dispatcher.dispatch(TicketRegistrationAction.AddSession(session, ticketId, overlappedSessions))
    }

    fun removeSessionFromRegistration(session: RegistrationSession, ticketId: String) {
        dispatcher.dispatch(TicketRegistrationAction.RemoveSession(session, ticketId))
    }

    fun getConfig(scheduleId: String): ScheduleConfig? {
        return scheduleConfigs[scheduleId]
    }

    val configs: Collection<ScheduleConfig>
        get() = state.configs.values

    fun scheduleConfigUpdates(): Observable<Collection<ScheduleConfig>> {
        return RxUtils
                .asObservable(schedulesStateCursor)
                .map { it.configs.values }
    }

    /**
     * Maps every state change to this schedule's config, which can be null, and has no
     * distinctUntilChanged, so an unchanged config is emitted again.
     */
    fun scheduleConfigUpdates(scheduleId: String): Observable<ScheduleConfig?> {
        return RxUtils
                .asObservable(schedulesStateCursor)
                .map { it.findConfig(scheduleId) }
    }

    /**
     * Takes the first config's registration and dispatches a stats update for its event id; it
     * does nothing if there are no configs, no registration or no event id.
     */
    fun reloadSessionsStats() {
        firstRegistration()?.apply {
            registrationEventId?.let {
                dispatcher.dispatch(
                        SchedulesModificationAction.UpdateSessionsStats(it)
                )
            }
        }
    }

    /**
     * Drops states where this ticket is absent from registeringTickets and suppresses consecutive
     * equal tickets, so subscribers see only real changes to this one ticket.
     */
    fun registeringTicketUpdates(ticketID: String): Observable<RegistrationTicket> {
        return RxUtils
                .asObservable(ticketRegistrationCursor)
                .map { it.registeringTickets[ticketID] }
                .mapNotNull { it }
                .distinctUntilChanged()
    }

    /**
     * Snapshot counterpart of registeringTicketUpdates; it is null while the ticket is not
     * registering.
     */
    fun findRegisteringTicket(ticketID: String) = ticketRegistrationCursor.state.registeringTickets[ticketID]

    private fun registrationStatusUpdates(): Observable<TicketRegistration.Status> {
        return RxUtils.asObservable(ticketRegistrationCursor)
                .map { it.status }
    }

    fun isConfirmOverlapNeeded(): Boolean {
        return state.needConfirmOverlap
    }

    /**
     * The flag is not stored here; the new value reaches isConfirmOverlapNeeded through the store
     * once the action is handled.
     */
    fun needConfirmOverlap(need: Boolean) {
        dispatcher.dispatch(Actions
                .from(SchedulesActions::class.java)
                .needConfirmOverlap(need)
        )
    }

    /**
     * distinctUntilChanged compares successive maps with equals, so an item is emitted only when
     * the counts differ from the previous emission.
     */
    fun registeredMembersCountUpdates(): Observable<Map<String, Int>> {
        return RxUtils
                .asObservable(schedulesStateCursor)
                .map { it.sessionsRegisteredMembers }
                .distinctUntilChanged()
    }

    fun saveSelectedDay(scheduleId: String, dayID: String) {
        dispatcher.dispatch(
                Actions.from(SchedulesActions::class.java)
                        .saveSelectedDay(scheduleId, dayID)
        )
    }

    /**
     * The action is dispatched before the caller subscribes. The result passes only Error statuses
     * whose failedActionId equals this action's id, and take(1) completes it after the first such
     * error. Errors from other registration attempts are ignored, and a non-error status never
     * produces an item.
     */
    fun completeRegistration(ticketId: String): Observable<TicketRegistration.Status.Error> {
        val action = TicketRegistrationAction.CompleteRegistration(ticketId)
        dispatcher.dispatch(action)
        return registrationStatusUpdates()
                .mapNotNull {
                    // Narrows the status to its Error subtype; any other status becomes null,
                    // which mapNotNull then drops.
                    when (it) {
                        is TicketRegistration.Status.Error -> it
                        else -> null
                    }
                }
                .filter { it.failedActionId == action.id }
                .take(1)
    }

    fun hideNoTicketNotification(scheduleId: String) {
        dispatcher.dispatch(
                Actions
                        .from(SchedulesActions::class.java)
                        .hideNoTicketNotification(scheduleId)
        )
    }

    /**
     * firstOrNull returns null for an empty config map. Which config counts as first depends on
     * the map's iteration order.
     */
    fun firstRegistration(): Registration? {
        return scheduleConfigs.values.firstOrNull()?.registration
    }

    val registeredMembers: Map<String, Int>
        get() = state.sessionsRegisteredMembers

    fun hideNoModificationNotification(scheduleId: String) {
        dispatcher.dispatch(
                Actions
                        .from(SchedulesActions::class.java)
                        .hideNoModification(scheduleId)
        )
    }
}
