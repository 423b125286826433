/*
 * Carries a single featureId string as a value-compared payload.
 */
package com.brivivel.android.app.model.attendee

data class AvailableOrganizationsRequest(val featureId: String)
