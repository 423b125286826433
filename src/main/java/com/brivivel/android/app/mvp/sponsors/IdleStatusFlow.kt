/*
 * Narrows a stream of representative states to those whose status is Idle, delegating the check to
 * IdleStatusFlowCollector; other states are never emitted.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IdleStatusFlow(

        private val flow: Flow<MeetNowRepresentativesState>

) : Flow<MeetNowRepresentativesState> {

    override suspend fun collect(collector: FlowCollector<MeetNowRepresentativesState>) {
        flow.collect(IdleStatusFlowCollector(collector))
    }
}
