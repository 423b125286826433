/*
 * Reducers that return updated copies and never mutate the state. Starting a load marks the
 * feature as reloading, and failure clears that mark. Success replaces the feature's entry with a
 * new one holding the ids.
 */
@file:JvmName("MeetNowOrganizationsStateKt")

package com.brivivel.android.app.data.reductor

internal fun MeetNowOrganizationsState.onAvailableLoaded(featureId: String, organizationIds: List<String>): MeetNowOrganizationsState {
    // plus returns a new map where an existing entry for this key is overwritten.
    val newFeatures = meetNowFeatures.plus(featureId to MeetNowFeatureState(organizationIds))
    return copy(meetNowFeatures = newFeatures)
}

internal fun MeetNowOrganizationsState.onBanner(shown: Boolean): MeetNowOrganizationsState {
    return copy(showBanner = shown)
}


internal fun MeetNowOrganizationsState.onLoadAvailable(featureId: String): MeetNowOrganizationsState {
    // An id that has not been seen before gets a default MeetNowFeatureState, so this works before
    // any load.
    val featureState = findFeatureState(featureId)
    val newState = featureState.copy(reloading = true)
    return copy(meetNowFeatures = meetNowFeatures.plus(featureId to newState))
}

internal fun MeetNowOrganizationsState.onLoadingFailed(featureId: String): MeetNowOrganizationsState {
    val featureState = findFeatureState(featureId)
    val newState = featureState.copy(reloading = false)
    return copy(meetNowFeatures = meetNowFeatures.plus(featureId to newState))
}

/**
 * Never returns null, because absent ids fall back to a default state.
 */
fun MeetNowOrganizationsState.findFeatureState(featureId: String): MeetNowFeatureState {
    return meetNowFeatures[featureId] ?: MeetNowFeatureState()
}
