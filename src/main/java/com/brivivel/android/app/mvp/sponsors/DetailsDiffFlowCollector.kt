/*
 * Takes each old details list, builds a new list through the presenter's createDetailsList at that
 * moment, pairs the two in a DetailsDiffEvaluator, runs calculate() on it and only then emits it
 * downstream.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlinx.coroutines.flow.FlowCollector

internal class DetailsDiffFlowCollector(

        private val collector: FlowCollector<DetailsDiffEvaluator>,

        private val impl: ExhibitorPresenterImpl

) : FlowCollector<List<DetailsItem>> {

    override suspend fun emit(value: List<DetailsItem>) {
        DetailsDiffEvaluator(value, impl.createDetailsList()).apply { calculate() }.also {
            collector.emit(it)
        }
    }
}
