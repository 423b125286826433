/*
 * Forwards each meeting state's call info downstream, for use by CallInfoFlow.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallInfo
import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.model.attendee.CallStatus

import kotlinx.coroutines.flow.FlowCollector

class CallInfoCollector(
    private val downstream: FlowCollector<CallInfo>,
) : FlowCollector<MeetingState> {
    override suspend fun emit(value: MeetingState) {
        // A missing call info becomes a Pending CallInfo, so downstream always gets a value and
        // shows waiting for an answer.
        downstream.emit(value.callInfo ?: CallInfo("", CallStatus.Pending(), false))
    }
}
