/*
 * Drives the shared LiveSwitchHelper conference client for meet-now calls. initialize sets the
 * client up. join builds a LiveSwitchConference from a StreamConfig and the user's profile. leave,
 * setCamera and setMicrophone pass straight through. The state is read from the helper's state
 * channel, either as its current value or as a flow.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.model.stream.StreamChannel
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.model.stream.StreamUser
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.liveswitch.ConferenceMetadata
import com.brivivel.liveswitch.LiveSwitchConference
import com.brivivel.liveswitch.LiveSwitchHelper
import com.brivivel.liveswitch.LiveSwitchIceServer
import com.brivivel.liveswitch.LiveSwitchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * The meet-now conference client, over LiveSwitchHelper.
 */
class LiveSwitchProvider(
    private val context: Context,
    private val userProfileProvider: UserProfileProvider
) {

    /**
     * The current value of the channel that liveSwitchUpdates turns into a flow.
     */
    val liveSwitchState: LiveSwitchState
        get() = LiveSwitchHelper.stateChannel.value

    fun liveSwitchUpdates(): Flow<LiveSwitchState> =
        LiveSwitchHelper.stateChannel.asFlow()

    /**
     * Hands the helper the application context rather than the context this class was built with.
     */
    fun initialize() = LiveSwitchHelper.initialize(context.applicationContext)

    /**
     * Joins the call's conference as the call's media user, on its meet-now channel, tagged with
     * the user's id and named as the user's badge names them. A config without either has nothing
     * to join.
     */
    fun join(callId: String?, config: StreamConfig) {
        // Takes the first Media user only. Without one, join returns silently and nothing is sent
        // to the helper.
        val user = config.users.firstOrNull { it is StreamUser.Media } ?: return
        // The same applies to the channel: only the first MeetNowChannel counts, and a config
        // without one joins nothing.
        val channel = config.channels.firstOrNull { it is StreamChannel.MeetNowChannel } ?: return
        // A null callId becomes an empty conference id. A missing profile, badge or name becomes
        // an empty client name. The user's deviceId serves as both mediaId and deviceId, and each
        // configured ICE server maps to exactly one LiveSwitchIceServer.
        LiveSwitchHelper.join(
            LiveSwitchConference(
                conferenceId = callId.orEmpty(),
                conferenceMetadata = ConferenceMetadata(
                    clientTag = user.userId,
                    clientName = userProfileProvider.profile()?.badge()?.attrs()?.name().orEmpty(),
                    mediaId = user.deviceId
                ),
                mediaConnections = emptyList(),
                gatewayUrl = config.gatewayUrl,
                appId = config.appId,
                deviceId = user.deviceId,
                userId = user.userId,
                token = user.registerToken,
                servers = config.iceServers.map { LiveSwitchIceServer.create(it.url, it.user, it.password) },
                channel = channel.id
            )
        )
    }

    fun leave() = LiveSwitchHelper.leave()

    fun setCamera(enabled: Boolean) = LiveSwitchHelper.setCamera(enabled)

    fun setMicrophone(enabled: Boolean) = LiveSwitchHelper.setMicrophone(enabled)
}
