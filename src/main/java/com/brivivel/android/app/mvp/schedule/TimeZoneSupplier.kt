/*
 * Supplies a schedule's zone from its settings; ZoneId.of throws when the id is malformed or
 * unknown.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature

import org.threeten.bp.ZoneId

import rx.functions.Func0

class TimeZoneSupplier(
    private val feature: ScheduleFeature) : Func0<ZoneId> {

    override fun call(): ZoneId = ZoneId.of(feature.settings().timeZone())
}
