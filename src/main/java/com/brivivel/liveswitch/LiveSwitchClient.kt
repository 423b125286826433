/*
 * Connects a LiveSwitch Client and a ConferenceManager to a LiveSwitchStateManager that receives
 * every state change. initialize must run first: it builds the manager, routes its state, error,
 * event and mute callbacks to the state manager, and converts user-list and shared-screen updates.
 * join then builds a Client from a LiveSwitchConference and registers it through the manager.
 * leave unregisters through the manager and reports back through a callback. The stored client is
 * not cleared on leave, so join checks it on the next call.
 */
package com.brivivel.liveswitch

import android.content.Context
import app.media.AppLog
import app.media.RegistrationState
import com.brivivel.liveswitch.conference.ConferenceManager
import com.brivivel.liveswitch.conference.ConferenceUser
import com.brivivel.liveswitch.conference.SharedScreenUpdateListener
import com.brivivel.liveswitch.conference.UserListUpdateListener
import com.brivivel.liveswitch.conference.media.UserMedia
import com.brivivel.liveswitch.conference.toLiveSwitchUser
import fm.liveswitch.Client

class LiveSwitchClient(
    private val stateManager: LiveSwitchStateManager
) {

    private var client: Client? = null

    internal var conferenceManager: ConferenceManager? = null
        private set

    /**
     * The state manager learns of the new conference before registration starts; if initialize has
     * not run, the client is still stored but nothing registers it.
     */
    private fun register(conference: LiveSwitchConference) {
        val client = Client(
            conference.gatewayUrl,
            conference.appId,
            conference.userId,
            conference.deviceId,
        )
        stateManager.onConference(conference)
        conferenceManager?.register(client, conference)
        this.client = client
    }

    /**
     * Runs block only when a client exists, so leave before any join does nothing, and its
     * callback never fires.
     */
    private fun withClient(block: (fm.liveswitch.Client) -> Unit) {
        client?.also(block)
    }

    fun initialize(context: Context) {
        val conferenceManager = ConferenceManager(context).apply {
            onConferenceState = stateManager::onConferenceState
            onError = stateManager::onError
            onEvent = stateManager::onEvent
            setOnMuteListener { stateManager.onConferenceMuted(it) }
        }
        // ConferenceUser values are converted before reaching the state manager; removal passes
        // only the user's id.
        conferenceManager.users.addUserListListener(object : UserListUpdateListener {
            override fun onUserAdd(user: ConferenceUser) {
                stateManager.onUserAdd(user.toLiveSwitchUser())
            }
            override fun onUserRemove(user: ConferenceUser) {
                stateManager.onUserRemove(user.info.id)
            }
            override fun onUsersUpdate(users: Set<ConferenceUser>) {
                stateManager.onUsersUpdated(users.map(ConferenceUser::toLiveSwitchUser))
            }
            override fun onUsersClear() {
                stateManager.onUsersCleared()
            }
            // Single-user updates are ignored; only adds, removals, bulk updates and clears reach
            // the state manager.
            override fun onUserUpdate(user: ConferenceUser) = Unit
        })
        conferenceManager.sharedScreen.addSharedScreenListener(object : SharedScreenUpdateListener {
            override fun onSharedScreenUpdated(screenVideo: UserMedia?) {
                // Passes null when no screen is shared.
                stateManager.onSharedScreen(screenVideo?.upstreamInfo?.w)
            }
        })
        this.conferenceManager = conferenceManager
        stateManager.onInitialized()
    }

    fun join(conference: LiveSwitchConference) {
        // If a client exists and m() is not Unregistered, the old conference is left first, and
        // the new one is registered only in the unregister callback; otherwise registration runs
        // at once.
        if (client?.takeIf { it.m() != RegistrationState.Unregistered } != null) {
            leave {
                register(conference)
            }
        } else {
            register(conference)
        }
    }

    fun leave() {
        leave {
            stateManager.onConference(null)
            AppLog.d("Conference left successfully")
        }
    }

    fun muteConference(mute: Boolean) {
        // Ignored until a client has been registered.
        client?.let { conferenceManager?.muteConference(mute) }
    }

    fun setCamera(enabled: Boolean) {
        conferenceManager?.setCamera(enabled)
    }

    fun setMicrophone(enabled: Boolean) {
        conferenceManager?.setMicrophone(enabled)
    }

    /**
     * Disconnecting is reported before unregistering; onLeft runs from the manager's unregister
     * callback.
     */
    private fun leave(onLeft: () -> Unit) = withClient { client ->
        stateManager.onConferenceState(ConferenceState.Disconnecting)
        conferenceManager?.unregister(client, onLeft)
    }
}
