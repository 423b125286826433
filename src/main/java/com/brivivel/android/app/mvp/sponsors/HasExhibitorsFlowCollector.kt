/*
 * Emits whether each advertisement list is non-empty, so an empty list gives false and a single ad
 * gives true.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.model.ads.Advertisement
import kotlinx.coroutines.flow.FlowCollector

internal class HasExhibitorsFlowCollector(

        private val collector: FlowCollector<Boolean>

) : FlowCollector<List<Advertisement>> {

    override suspend fun emit(value: List<Advertisement>) {
        collector.emit(value.isNotEmpty())
    }
}
