/*
 * Turns conference callbacks into immutable LiveSwitchState snapshots on a conflated channel,
 * while errors and events go to their own broadcast channels. Each public method launches a
 * coroutine on the main dispatcher that reads the latest state, copies it with changes and offers
 * it back. Conference-only changes go through updateInConference, which leaves the state alone
 * outside InConference. cancelRunningUpdates cancels the shared job, and no later update runs
 * after that.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.liveswitch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class LiveSwitchStateManager(
    private val stateChannel: ConflatedBroadcastChannel<LiveSwitchState>,
    private val errorsChannel: BroadcastChannel<LiveSwitchError>,
    private val eventsChannel: BroadcastChannel<LiveSwitchEvent>
) : CoroutineScope {

    /**
     * Parent of every coroutine this class launches; once cancelled it stays cancelled, so the
     * manager cannot publish again.
     */
    private val job = Job()

    fun cancelRunningUpdates() {
        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun clearError() {
        // Sends the None marker so subscribers replace the last error with an empty one.
        onError(LiveSwitchError.None)
    }

    fun clearEvent() {
        onEvent(LiveSwitchEvent.None)
    }

    fun onConference(conference: LiveSwitchConference?) = updateState {
        it.copy(
            conference = conference,
            conferenceState = when {
                // A non-null conference starts as Connecting; InConference comes later through
                // onConferenceState.
                conference == null -> ConferenceState.Disconnected
                else -> ConferenceState.Connecting
            }
        )
    }

    fun onConferenceMuted(muted: Boolean) = updateInConference {
        // Inverts the flag, so muted true gives soundEnabled false.
        it.copy(soundEnabled = !muted)
    }

    fun onConferenceState(state: ConferenceState) = updateState {
        it.copy(conferenceState = state)
    }

    fun onError(error: LiveSwitchError) {
        launch {
            errorsChannel.offer(error)
        }
    }

    fun onEvent(event: LiveSwitchEvent) {
        launch {
            eventsChannel.offer(event)
        }
    }

    fun onInitialized() {
        updateState {
            it.copy(isInitialized = true)
        }
    }

    fun onSharedScreen(sharingUserId: String?) = updateInConference {
        it.copy(sharingUserId = sharingUserId)
    }

    fun onUserAdd(user: LiveSwitchUser) = updateInConference {
        it.copy(users = it.users + user)
    }

    fun onUserRemove(clientId: String) = updateInConference {
        // Drops every user with that clientId, not just the first; onUserAdd appends without
        // checking for duplicates.
        it.copy(users = it.users.filter { it.clientId != clientId })
    }

    fun onUsersCleared() = updateInConference {
        it.copy(users = emptyList())
    }

    fun onUsersUpdated(users: List<LiveSwitchUser>) = updateInConference {
        it.copy(users = users)
    }

    // Applies the block only while in a conference; otherwise the current state is re-emitted unchanged.
    private inline fun updateInConference(crossinline block: (ConferenceState.InConference) -> ConferenceState.InConference) {
        launch {
            // Reading value needs the state channel to already hold a state, otherwise it throws
            // IllegalStateException.
            val oldValue = stateChannel.value
            stateChannel.offer(
                when (val conferenceState = oldValue.conferenceState) {
                    is ConferenceState.InConference -> oldValue.copy(
                        conferenceState = block(conferenceState)
                    )
                    else -> oldValue
                }
            )
        }
    }

    private inline fun updateState(crossinline block: suspend (LiveSwitchState) -> LiveSwitchState) {
        launch {
            stateChannel.offer(block(stateChannel.value))
        }
    }
}
