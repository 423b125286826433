/*
 * Maps an organization entry's JSON docId field onto organizationId.
 */
package com.brivivel.android.app.model.attendee

import com.fasterxml.jackson.annotation.JsonProperty

data class AvailableOrganization(
        @JsonProperty("docId")
        val organizationId: String
)
