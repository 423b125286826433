/*
 * Copies the map with featureId set on every booth and leaves the other fields unchanged.
 */
@file:JvmName("InteractiveMapKt")

package com.brivivel.android.app.model.features.items

fun InteractiveMap.withFeatureId(featureId: String): InteractiveMap {
    val booths = booths.map { it.copy(featureId = featureId) }
    return copy(booths = booths)
}
