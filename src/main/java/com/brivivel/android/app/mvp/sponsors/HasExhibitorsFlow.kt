/*
 * Turns a stream of advertisement lists into a stream of booleans, true whenever the current list
 * has at least one ad.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.model.ads.Advertisement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HasExhibitorsFlow(

        private val flow: Flow<List<Advertisement>>

) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(HasExhibitorsFlowCollector(collector))
    }
}
