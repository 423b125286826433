/*
 * Sends a session-enter analytics event every 30 seconds while the user stays in a session, and a
 * session-leave event when they exit. The tracker is its own coroutine scope on the main
 * dispatcher, backed by a single parent job. Each start stops the running loop before launching a
 * new one, and stopping cancels the loop's coroutine without ending the scope.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SessionAttendanceTracker constructor(@EventId private val eventId: String?,
                                           private val attendeeProvider: UserAttendeeProvider,
                                           private val keenHelper: KeenHelper)
: CoroutineScope {

    private var sendHeartBeat: Boolean = false

    /**
     * Parent of every heartbeat coroutine; only its children are cancelled, so the scope can still
     * launch later loops.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun startHeartbeat(sessionId: String, scheduleId: String) {
        stopHeartbeat()
        sendHeartBeat = true
        launch {
            // Checked before each send, so clearing the flag or losing the attendee ends the loop
            // at its next wake-up.
            while (isAllowedToSendHeartbeat()) {
                keenHelper.sendSessionEnter(sessionId, scheduleId)
                delay(DELAY)
            }
        }
    }

    fun stopHeartbeat(sessionId: String, scheduleId: String) {
        // Cancels the loop first, then sends the leave event for the given ids.
        stopHeartbeat()
        keenHelper.sendSessionLeave(sessionId, scheduleId)
    }

    fun stopHeartbeat() {
        sendHeartBeat = false
        job.cancelChildren()
    }

    private fun isAllowedToSendHeartbeat() : Boolean = sendHeartBeat &&
            eventId != null && attendeeProvider.attendee() != null

    companion object {
        const val DELAY = 30000L
    }
}
