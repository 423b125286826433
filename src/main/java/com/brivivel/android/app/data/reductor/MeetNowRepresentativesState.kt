/*
 * Holds the representatives of one organization and updates them through functions that return new
 * copies. A reload starts the cycle, and a loaded or error result is applied only while its
 * organization id still matches the current one.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.OrganizationRepresentative

data class MeetNowRepresentativesState(
    val organizationId: String = "",
    val representatives: List<OrganizationRepresentative> = emptyList(),
    val totalCount: Int = 0,
    val status: MeetNowStatus = MeetNowStatus.Idle
)

/**
 * Reloading the same organization keeps the current list visible, while a different id discards it
 * and starts again from the defaults.
 */
internal fun MeetNowRepresentativesState.reload(organizationId: String) =
    if (this.organizationId == organizationId) {
        copy(status = MeetNowStatus.Reloading)
    } else {
        MeetNowRepresentativesState(organizationId = organizationId, status = MeetNowStatus.Reloading)
    }

internal fun MeetNowRepresentativesState.loaded(
    organizationId: String,
    newRepresentatives: List<OrganizationRepresentative>,
    newTotalCount: Int
) =
    if (this.organizationId == organizationId) {
        copy(
            representatives = newRepresentatives,
            totalCount = newTotalCount,
            status = MeetNowStatus.Idle
        )
    } else {
        // A result for an organization other than the current one leaves the state unchanged.
        this
    }

internal fun MeetNowRepresentativesState.error(organizationId: String, error: Throwable) =
        if (this.organizationId == organizationId) {
            copy(status = MeetNowStatus.Error(error))
        } else {
            this
        }
