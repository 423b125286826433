/*
 * For each app config state, finds the first exhibitors feature containing an exhibitor whose id
 * equals the presenter's exhibitor id, and emits it.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.reductor.AppConfigs
import com.brivivel.android.app.model.config.exhibitorsFeatures
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature
import kotlinx.coroutines.flow.FlowCollector

internal class ExhibitorsFeatureFlowCollector(

        private val collector: FlowCollector<ExhibitorsFeature?>,

        private val impl: ExhibitorPresenterImpl

) : FlowCollector<AppConfigs.State> {

    override suspend fun emit(value: AppConfigs.State) {
        // A missing config, missing data, missing or empty feature list, or no match all yield
        // null, which the presenter drops with filterNotNull; impl.exhibitor must be set before
        // the first state arrives.
        collector.emit(
                value.appConfig()
                        ?.data()
                        ?.exhibitorsFeatures()
                        ?.firstOrNull { feature ->
                            feature.exhibitors().any { exhibitor ->
                                exhibitor.id() == impl.exhibitor.id()
                            }
                        }
        )
    }
}
