/*
 * Immutable banner flag plus per-feature state keyed by feature id.
 */
package com.brivivel.android.app.data.reductor

data class MeetNowOrganizationsState(val showBanner: Boolean = false,
                                     val meetNowFeatures: Map<String, MeetNowFeatureState> = mapOf())
