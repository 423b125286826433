/*
 * Keeps only meeting states for the presenter's callee, handing itself to each
 * CalleeFilterCollector so the collector can reach the presenter.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalleeFilterFlow(
    private val upstream: Flow<MeetingState>,
    val presenter: MeetingPresenterImpl,
) : Flow<MeetingState> {

    override suspend fun collect(collector: FlowCollector<MeetingState>) {
        upstream.collect(
                CalleeFilterCollector(collector, this)
        )
    }
}
