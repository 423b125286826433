/*
 * Immutable holder of organization names and a reloading flag, defaulting to an empty list and
 * false.
 */
package com.brivivel.android.app.data.reductor

data class MeetNowFeatureState(
    val availableOrganizations: List<String> = emptyList(),
    val reloading: Boolean = false
)
