/*
 * Combines the latest values of ScheduleProvider's three schedule streams by returning the
 * schedule unchanged. The config and member-count inputs, which may be null, only cause a
 * re-emission.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import rx.functions.Func3

internal class ScheduleFeatureSelector : Func3<ScheduleFeature, ScheduleConfig?, Map<String, Int>?, ScheduleFeature> {

    companion object {
        val SELECTOR = ScheduleFeatureSelector()
    }

    override fun call(schedule: ScheduleFeature,
                      config: ScheduleConfig?,
                      registeredMembersCount: Map<String, Int>?) = schedule
}
