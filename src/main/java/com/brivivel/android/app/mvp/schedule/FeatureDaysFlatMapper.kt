/*
 * Turns a ScheduleFeature into a lazy sequence of its days, for direct use as a Sequence.flatMap
 * argument.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day

internal object FeatureDaysFlatMapper : (ScheduleFeature) -> Sequence<Day> {
    override fun invoke(feature: ScheduleFeature) = feature.days().asSequence()
}
