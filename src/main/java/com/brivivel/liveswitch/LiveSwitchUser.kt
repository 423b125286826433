/*
 * A conference participant, identified by user and client id. Presenters also carry a presenter id
 * and a display name.
 */
package com.brivivel.liveswitch

sealed class LiveSwitchUser {
    abstract val userId: String
    abstract val clientId: String

    data class LiveSwitchAttendee(
            override val userId: String,
            override val clientId: String
    ) : LiveSwitchUser()

    data class LiveSwitchPresenter(
            override val userId: String,
            override val clientId: String,
            val presenterId: String,
            val presenterName: String
    ) : LiveSwitchUser()
}
