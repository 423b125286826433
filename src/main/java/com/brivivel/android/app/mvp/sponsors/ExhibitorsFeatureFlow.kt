/*
 * Maps each app config state to the exhibitors feature that lists the presenter's current
 * exhibitor, delegating the lookup to ExhibitorsFeatureFlowCollector; it emits null when nothing
 * matches.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.reductor.AppConfigs
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExhibitorsFeatureFlow(

        private val flow: Flow<AppConfigs.State>,

        private val impl: ExhibitorPresenterImpl

) : Flow<ExhibitorsFeature?> {

    override suspend fun collect(collector: FlowCollector<ExhibitorsFeature?>) {
        flow.collect(ExhibitorsFeatureFlowCollector(collector, impl))
    }
}
