/*
 * Typed shortcuts on ConfigDetails. Each function passes one feature type's Java class to
 * getFeaturesByClass and returns the result as a list of that type, so callers can ask for, say,
 * every schedule feature without naming the class themselves.
 */
package com.brivivel.android.app.model.config

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature

/**
 * Supporting another feature type means adding one more line of this same form.
 */
fun ConfigDetails.interactiveMapFeatures(): List<InteractiveMapFeature> = getFeaturesByClass(InteractiveMapFeature::class.java)
fun ConfigDetails.speakersFeatures(): List<SpeakersFeature> = getFeaturesByClass(SpeakersFeature::class.java)
fun ConfigDetails.scheduleFeatures(): List<ScheduleFeature> = getFeaturesByClass(ScheduleFeature::class.java)
fun ConfigDetails.exhibitorsFeatures(): List<ExhibitorsFeature> = getFeaturesByClass(ExhibitorsFeature::class.java)
fun ConfigDetails.sponsorsFeatures(): List<SponsorsFeature> = getFeaturesByClass(SponsorsFeature::class.java)
