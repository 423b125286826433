/*
 * Coordinates one conference session around a LiveSwitch client. register stores the conference,
 * applies metadata and ICE servers, starts the connector and begins watching for the stream-end
 * broadcast. Each connect or loss clears received media. A connect then attaches the matching
 * channel's users and media, and media events are sent to either the shared-screen manager or the
 * user list by mediaId. unregister clears every sub-manager, disconnects, and leaves no conference
 * set.
 */
package com.brivivel.liveswitch.conference

import android.content.Context
import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchConference
import com.brivivel.liveswitch.LiveSwitchError
import com.brivivel.liveswitch.LiveSwitchEvent
import com.brivivel.liveswitch.conference.localmedia.LocalMediaManager
import com.brivivel.liveswitch.conference.media.MediaManager
import com.brivivel.liveswitch.conference.media.UserMedia
import com.brivivel.liveswitch.sharedScreen
import fm.liveswitch.Channel
import fm.liveswitch.Client
import fm.liveswitch.ConnectionInfo

internal class ConferenceManager(context: Context) {

    private var conference: LiveSwitchConference? = null

    var onConferenceState: ((ConferenceState) -> Unit)? = null

    var onError: ((LiveSwitchError) -> Unit)? = null

    var onEvent: ((LiveSwitchEvent) -> Unit)? = null

    internal val users: ConferenceUserList
        get() = userListManager

    internal val sharedScreen: ConferenceSharedScreen
        get() = sharedScreenManager

    private val conferenceConnector = ConferenceConnector()
    internal val localMediaManager = LocalMediaManager(context)
    private val mediaManager = MediaManager(context)
    private val mediaConnectionManager = MediaConnectionManager(mediaManager, localMediaManager)
    private val durationManager = ConferenceDurationManager(context)
    private val userListManager = UserListManager()
    private val sharedScreenManager = SharedScreenManager()
    /**
     * This must stay below userListManager and sharedScreenManager, because the users and
     * sharedScreen getters return those fields and would still be null if they were read earlier
     * during construction.
     */
    internal val activeSpeakerHelper = ActiveSpeakerHelper(users, sharedScreen)

    /**
     * The predicate reads conference on each call, so it follows whatever register last stored.
     * With no conference or no shared screen, a client counts as a user unless its deviceId is
     * null.
     */
    init {
        // the device sharing the screen is not a conference user
        userListManager.isConferenceUser = { clientInfo ->
            conference?.sharedScreen?.deviceId != clientInfo.deviceId
        }
    }

    /**
     * Runs on every connect and every loss. Unlike unregister, it leaves users, the shared screen
     * and local media untouched.
     */
    private fun clearMedia() {
        mediaConnectionManager.clear()
        // keep the mute state across the clear
        val isAudioMuted = mediaManager.isAudioMuted()
        mediaManager.clear()
        mediaManager.muteAudio(isAudioMuted)
    }

    /**
     * The user list is seeded only with clients whose q is non-null. Every listener and both media
     * handlers are set before connect, so they are already in place when connections start.
     */
    private fun connectMedia(channel: Channel, conference: LiveSwitchConference) {
        // add current users
        userListManager.setUsers(channel.remoteClientInfos.filter { client ->
            client.q != null
        })
        // listen for new users
        channel.addOnRemoteClientJoin(userListManager::onUserAdded)
        // handle user leaving event
        channel.addOnRemoteClientLeave(userListManager::onUserRemoved)
        // handle user metadata updates
        channel.addOnRemoteClientUpdate(userListManager::onUserInfoUpdated)
        // listen for media updates
        mediaManager.onMediaUpdated = ::onMediaUpdated
        // listen for media removal
        mediaManager.onMediaRemoved = ::onMediaRemoved
        // connect to stream
        mediaConnectionManager.connect(channel, conference.mediaConnections, withLocalMedia = true)
    }

    /**
     * Matches by mediaId alone. With no shared screen the left side is null, so only media whose
     * mediaId is also null would match.
     */
    private fun LiveSwitchConference.isSharedScreen(connectionInfo: ConnectionInfo) =
        sharedScreen?.mediaId == connectionInfo.mediaId

    /**
     * Media is cleared first, so each connection starts empty. If no conference is registered, or
     * no channel id equals conference.channel, nothing is connected.
     */
    private fun onConnected(channels: Array<Channel>) {
        clearMedia()
        // The local copy lets the mutable property be smart-cast to non-null.
        val conference = conference
        if (conference != null) {
            val channel = channels.find { it.id == conference.channel }
            if (channel != null) {
                connectMedia(channel, conference)
            }
        }
    }

    private fun onDisconnected() {
        clearMedia()
    }

    /**
     * After unregister sets conference to null, removals are ignored. Otherwise a shared-screen
     * match goes to sharedScreenManager and all other media goes to the user list.
     */
    private fun onMediaRemoved(clientId: String, media: UserMedia) {
        conference?.let { conference ->
            if (conference.isSharedScreen(media.upstreamInfo)) {
                // remove the shared screen
                sharedScreenManager.remove(media)
            } else {
                // remove the user
                userListManager.onMediaRemoved(clientId, media)
            }
        }
    }

    /**
     * Uses the same routing as onMediaRemoved, and updates are likewise dropped while no
     * conference is set.
     */
    private fun onMediaUpdated(clientId: String, media: UserMedia) {
        conference?.let { conference ->
            if (conference.isSharedScreen(media.upstreamInfo)) {
                // update the shared screen
                sharedScreenManager.update(media)
            } else {
                // update the user
                userListManager.onMediaUpdated(clientId, media)
            }
        }
    }

    fun setCamera(enabled: Boolean) = localMediaManager.setCamera(enabled)

    fun setMicrophone(enabled: Boolean) = localMediaManager.setMicrophone(enabled)

    // mutes/unmutes all received microphones
    fun muteConference(mute: Boolean) = mediaManager.muteAudio(mute)

    fun setOnMuteListener(onMuted: (Boolean) -> Unit) { mediaManager.onMuted = onMuted }

    /**
     * conference is set first so the user predicate and media routing see it. Metadata and ICE
     * servers are applied before connect, so new connections use them.
     */
    fun register(client: Client, conference: LiveSwitchConference) {
        // set the local conference
        this.conference = conference

        // set data for client and media
        val conferenceMetadata = conference.conferenceMetadata
        if (conferenceMetadata != null) {
            val clientTag = conferenceMetadata.clientTag
            client.tag = clientTag

            val clientName = conferenceMetadata.clientName
            client.userAlias = clientName

            localMediaManager.updateMediaMetadata(conferenceMetadata)
        }

        // set servers for new connections
        mediaConnectionManager.updateIceServers(conference.servers)

        // connect to stream
        conferenceConnector.onStateUpdated = onConferenceState
        conferenceConnector.onConnectionEstablished = ::onConnected
        conferenceConnector.onConnectionLost = ::onDisconnected
        // onConferenceState and onError are read once, here, so reassigning either property later
        // does not reach the connector until the next register.
        conferenceConnector.onConnectionError = onError
        conferenceConnector.connect(client, conference.token)

        // wait until the stream ends, then disconnect the client
        durationManager.startWatching {
            // disconnect using the current client
            unregister(client, {})
        }
    }

    /**
     * End watching stops first so the receiver's callback is dropped. The ICE server list is
     * emptied until the next register. Unlike clearMedia, the mute state is not restored.
     * conference is nulled only after the disconnect call.
     */
    fun unregister(client: Client, onLeft: () -> Unit) {
        durationManager.stopWatching()
        mediaConnectionManager.clear()
        mediaConnectionManager.updateIceServers(emptyList())
        localMediaManager.clear()
        mediaManager.clear()
        userListManager.clearUsers()
        sharedScreenManager.clear()
        activeSpeakerHelper.clear()
        conferenceConnector.disconnect(client, onLeft)
        conference = null
    }
}
