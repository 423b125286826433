/*
 * Callbacks for changes to a conference user list: single adds, removals and updates, bulk updates
 * and clears.
 */
package com.brivivel.liveswitch.conference

interface UserListUpdateListener {

    fun onUserAdd(user: ConferenceUser)

    fun onUserRemove(user: ConferenceUser)

    fun onUserUpdate(user: ConferenceUser)

    fun onUsersUpdate(users: Set<ConferenceUser>)

    fun onUsersClear()
}
