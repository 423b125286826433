/*
 * Keeps an immutable map from client id to ConferenceUser, built from ClientInfo events, and
 * reports adds, updates, removals, bulk sets and clears to listeners. Every change swaps the whole
 * map, and listeners are called only after the swap. This lets them read the new state through
 * connectedUsers or getUser. isConferenceUser decides which clients setUsers and onUserAdded
 * admit.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.ConferenceUser.ConferencePresenter
import com.brivivel.liveswitch.conference.media.UserMedia
import fm.liveswitch.ClientInfo

/**
 * Simple internal class to manage users
 */
internal class UserListManager : ConferenceUserList {
    /**
     * Filter hook that callers may replace; by default it admits every client.
     */
    var isConferenceUser: (ClientInfo) -> Boolean = { true }

    private var userListUpdateListeners: List<UserListUpdateListener> = emptyList()

    private var users = mapOf<String, ConferenceUser>()

    private fun notifyUserAdd(user: ConferenceUser) {
        userListUpdateListeners.forEach { it.onUserAdd(user) }
    }

    private fun notifyUserRemove(user: ConferenceUser) {
        userListUpdateListeners.forEach { it.onUserRemove(user) }
    }

    private fun notifyUserUpdate(user: ConferenceUser) {
        userListUpdateListeners.forEach { it.onUserUpdate(user) }
    }

    /**
     * Looks the id up and casts the user to T. A missing id or a user of another type returns
     * early, and this helper notifies no listener.
     */
    private inline fun <reified T : ConferenceUser> onUserUpdate(updateBlock: (T) -> T, clientId: String) {
        val oldUser = users[clientId] as? T ?: return
        val newUser = updateBlock(oldUser)
        users = users.plus(clientId to newUser)
    }

    private fun updateUsers(block: (Map<String, ConferenceUser>) -> Map<String, ConferenceUser>) {
        users = block(users)
    }

    /**
     * Clears all the users of the conference user map.
     */
    internal fun clearUsers() {
        val clearedUsers = users
        users = emptyMap()
        // Listeners get a single onUsersClear rather than one removal per user.
        userListUpdateListeners.forEach { listener -> listener.onUsersClear() }
    }

    /**
     * Adds the conference users among the given client infos to the user map.
     */
    internal fun setUsers(clientInfos: List<ClientInfo>) {
        // Merges into the current map instead of replacing it. For example, {a, b} plus infos for
        // b and c gives {a, new b, c}, because an existing id is overwritten by a fresh
        // ConferenceUser.create result.
        var newUsers = users
        clientInfos
            .filter { isConferenceUser(it) }
            .forEach { clientInfo ->
                val clientId = clientInfo.id
                val newConferenceUser = ConferenceUser.create(clientInfo)
                newUsers = newUsers.plus(clientId to newConferenceUser)
            }
        users = newUsers
        // Listeners get the whole connected set once, not one add event per user.
        userListUpdateListeners.forEach {
            it.onUsersUpdate(connectedUsers)
        }
    }

    /**
     * Adds a user to the conference user map.
     *
     * @param clientInfo The [ClientInfo] of the user to add.
     *
     */
    internal fun onUserAdded(clientInfo: ClientInfo) {
        // clients without a user id are skipped
        if (clientInfo.userId != null && isConferenceUser(clientInfo)) {
            // An existing entry with the same id is overwritten and still reported as an add.
            val newUser = ConferenceUser.create(clientInfo)
            updateUsers { it.plus(clientInfo.id to newUser) }
            notifyUserAdd(newUser)
        }
    }

    internal fun onUserInfoUpdated(oldClientInfo: ClientInfo, newClientInfo: ClientInfo) {
        val oldId = oldClientInfo.id

        var updatedUser: ConferenceUser? = null
        // The updated user is captured inside the block so that the notification follows the map
        // swap. An unknown old id leaves the map unchanged and notifies no one. The entry stays
        // under the old id even if the new info carries a different id.
        updateUsers { currentUsers ->
            currentUsers[oldId]?.let { user ->
                val updated = user.update(newClientInfo)
                updatedUser = updated
                currentUsers.plus(oldId to updated) // replace user info
            } ?: currentUsers
        }

        updatedUser?.let { updated -> notifyUserUpdate(updated) }
    }

    internal fun onUserRemoved(clientInfo: ClientInfo) {
        // Only an id that is present causes a removal and a notification.
        users[clientInfo.id]?.let { user ->
            updateUsers { it.minus(clientInfo.id) }
            notifyUserRemove(user)

        }
    }

    /**
     * Only presenters take media. For an attendee or an unknown id the map stays the same and no
     * update is sent.
     */
    internal fun onMediaUpdated(clientId: String, media: UserMedia) {
        var user: ConferencePresenter? = null
        updateUsers { users ->
            users[clientId].let { currentUser ->
                if (currentUser is ConferencePresenter) {
                    currentUser.update(media).also { presenter ->
                        user = presenter
                    }
                    users.plus(clientId to user!!)
                } else {
                    users
                }
            }

        }
        user?.let {
            notifyUserUpdate(it)
        }
    }

    internal fun onMediaRemoved(clientId: String, media: UserMedia) {
        var user: ConferencePresenter? = null
        updateUsers { users ->
            users[clientId].let { currentUser ->
                if (currentUser is ConferencePresenter) {
                    // remove may return the same presenter when the upstream info does not match.
                    // That presenter is still stored and reported as an update.
                    currentUser.remove(media.upstreamInfo).also { presenter ->
                        user = presenter
                    }
                    users.plus(clientId to user!!)
                } else {
                    users
                }
            }
        }

        user?.let {
            notifyUserUpdate(it)
        }
    }

    /**
     * Builds a fresh set from the map's values on each read.
     */
    override val connectedUsers: Set<ConferenceUser>
        get() = users.values.toSet()

    override fun getUser(clientId: String): ConferenceUser? {
        return users[clientId]
    }

    /**
     * Returns null both for an unknown id and for an attendee.
     */
    override fun getSpeaker(clientId: String): ConferencePresenter? {
        return getUser(clientId) as? ConferencePresenter
    }

    override fun addUserListListener(listener: UserListUpdateListener) {
        // No duplicate check is made, so a listener added twice is notified twice. List minus
        // removes only the first occurrence.
        userListUpdateListeners += listener
    }

    override fun removeUserListListener(listener: UserListUpdateListener) {
        userListUpdateListeners -= listener
    }
}
