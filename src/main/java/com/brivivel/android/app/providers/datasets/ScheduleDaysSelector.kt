/*
 * Flattening step that turns one schedule feature into a lazy sequence of its days, for session
 * lookup.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day

internal object ScheduleDaysSelector : Function1<ScheduleFeature, Sequence<Day>> {

    override fun invoke(p1: ScheduleFeature): Sequence<Day> = p1.days().asSequence()
}
