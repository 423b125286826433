package com.brivivel.android.app.model.attendee

/**
 * A list of organization representatives together with their total count.
 */
data class OrganizationRepresentatives(
    val totalCount: Int = 0,
    val items: List<OrganizationRepresentative> = emptyList()
)
