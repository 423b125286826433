/*
 * Turns a schedule feature into a lazy sequence of its days, as one shared function object.
 */
package app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day

object ScheduleFeatureDaysMapper : (ScheduleFeature) -> Sequence<Day> by { feature ->
    feature.days().asSequence()
}
