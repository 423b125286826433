/*
 * Passes a LiveSwitch state on only when the meetings provider reports its conference as the
 * ongoing call, reaching that provider through the owning flow's presenter.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.liveswitch.LiveSwitchState

import kotlinx.coroutines.flow.FlowCollector

class OngoingCallFilterCollector(
    private val downstream: FlowCollector<LiveSwitchState>,
    private val outer: OngoingCallFilterFlow,
) : FlowCollector<LiveSwitchState> {

    override suspend fun emit(value: LiveSwitchState) {

        // A state with no conference counts as not ongoing and is dropped.
        val isOngoing = value.conference?.let { conference ->
            outer.presenter.meetingsProvider.isOngoingCall(conference.conferenceId)
        } ?: false

        if (isOngoing) {
            downstream.emit(value)
        }
    }
}
