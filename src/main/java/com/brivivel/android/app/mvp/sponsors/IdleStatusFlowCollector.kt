/*
 * Forwards a representatives state only when its status equals MeetNowStatus.Idle and drops every
 * other status, so downstream collection runs only for Idle states.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState
import com.brivivel.android.app.data.reductor.MeetNowStatus
import kotlinx.coroutines.flow.FlowCollector

internal class IdleStatusFlowCollector(

        private val collector: FlowCollector<MeetNowRepresentativesState>

) : FlowCollector<MeetNowRepresentativesState> {

    override suspend fun emit(value: MeetNowRepresentativesState) {
        if (value.status == MeetNowStatus.Idle) collector.emit(value)
    }
}
