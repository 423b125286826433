package com.brivivel.android.app.model.attendee

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request body for fetching organization representatives
 */
data class OrganizationRepresentativesRequest(
    val featureId: String,
    @JsonProperty("docId") val organizationId: String
)
