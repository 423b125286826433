/*
 * Immutable record pairing a connection's info and parsed tag with its RemoteMedia; MediaManager
 * updates it through copy.
 */
package com.brivivel.liveswitch.conference.media

import com.brivivel.liveswitch.conference.ConnectionTag

import fm.liveswitch.ConnectionInfo

data class UserMedia(
    val upstreamInfo: ConnectionInfo,
    val upstreamTag: ConnectionTag,
    val remoteMedia: RemoteMedia
)
