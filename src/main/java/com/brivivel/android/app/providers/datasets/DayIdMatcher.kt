/*
 * Predicate that keeps only the day whose id equals the given one.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Day

internal class DayIdMatcher(private val dayId: String) : Function1<Day, Boolean> {
    override fun invoke(day: Day): Boolean = day.id() == dayId
}
