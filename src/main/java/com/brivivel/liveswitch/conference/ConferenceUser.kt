/*
 * Classifies a client into one of three user kinds by its roles. create checks sponsor before
 * attendee, so a client with roles [attendee, sponsor] becomes a ConferencePresenter. A null roles
 * list yields ConferenceUnknown.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.media.UserMedia
import fm.liveswitch.ClientInfo

sealed class ConferenceUser {

    companion object {
        /**
         * Roles are matched as exact strings through contains.
         */
        private const val ROLE_ATTENDEE = "attendee"
        private const val ROLE_SPONSOR = "sponsor"

        private fun ClientInfo.hasRole(role: String) = roles?.contains(role) ?: false

        fun create(info: ClientInfo) = when {
            // sponsors
            info.hasRole(ROLE_SPONSOR) -> ConferencePresenter(info)
            // participants
            info.hasRole(ROLE_ATTENDEE) -> ConferenceAttendee(info)
            // unknown
            else -> ConferenceUnknown(info)
        }
    }

    /**
     * Every kind keeps the ClientInfo it was built from. As data classes, equality compares info,
     * and media too for presenters.
     */
    abstract val info: ClientInfo

    // Clients without a known role
    data class ConferenceUnknown(override val info: ClientInfo) : ConferenceUser()

    // Attendees do not have the sponsor role
    data class ConferenceAttendee(override val info: ClientInfo) : ConferenceUser()

    // Clients with the sponsor role
    data class ConferencePresenter(
        override val info: ClientInfo,
        val media: UserMedia? = null
    ) : ConferenceUser()
}
