/*
 * Passes a meeting state downstream only when its callee info matches the presenter's attendee and
 * organization; other states are dropped.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.data.reductor.isCallee

import kotlinx.coroutines.flow.FlowCollector

class CalleeFilterCollector(
    private val downstream: FlowCollector<MeetingState>,
    private val outer: CalleeFilterFlow,
) : FlowCollector<MeetingState> {

    override suspend fun emit(value: MeetingState) {

        // Reads the presenter's lateinit attendee and organizationId, so setCallee must run before
        // any state arrives.
        if (value.calleeInfo.isCallee(outer.presenter.attendee.id(), outer.presenter.organizationId)) {
            downstream.emit(value)
        }
    }
}
