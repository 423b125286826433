package com.brivivel.liveswitch.conference

/**
 * The users of the conference, as the views and the active speaker helper read them.
 */
interface ConferenceUserList {

    val connectedUsers: Set<ConferenceUser>

    fun getUser(clientId: String): ConferenceUser?

    fun getSpeaker(clientId: String): ConferenceUser.ConferencePresenter?

    fun addUserListListener(listener: UserListUpdateListener)

    fun removeUserListListener(listener: UserListUpdateListener)
}
