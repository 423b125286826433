package com.brivivel.android.app.model.stream

/**
 * What joining a media session takes: the gateway, the application, the ICE servers, and the
 * session's users and channels.
 */
interface StreamConfig {
    val gatewayUrl: String
    val appId: String
    val iceServers: List<IceServer>
    val users: List<StreamUser>
    val channels: List<StreamChannel>
}
