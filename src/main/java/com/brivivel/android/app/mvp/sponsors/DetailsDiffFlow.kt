/*
 * Wraps a stream of old details lists so that collecting it turns every list into a
 * DetailsDiffEvaluator built against a freshly composed list from the presenter.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DetailsDiffFlow(

        private val flow: Flow<List<DetailsItem>>,

        private val impl: ExhibitorPresenterImpl

) : Flow<DetailsDiffEvaluator> {

    override suspend fun collect(collector: FlowCollector<DetailsDiffEvaluator>) {
        flow.collect(DetailsDiffFlowCollector(collector, impl))
    }
}
