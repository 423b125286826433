/*
 * Tracks remote media for a conference in two maps: media prepared ahead by media id, and active
 * UserMedia keyed by upstream connection. Connection callbacks add, re-key or remove active
 * entries and notify the listener properties. Prepared and connection-created media can arrive in
 * either order, and both paths pair them by the same id that UserMedia.mediaId exposes. A single
 * mute flag is pushed to every audio sink and re-applied whenever media is attached.
 */
package com.brivivel.liveswitch.conference.media

import android.content.Context

import com.brivivel.liveswitch.conference.ConnectionTag

import fm.liveswitch.AudioSink
import fm.liveswitch.ConnectionInfo

import app.media.wl

import java.util.concurrent.atomic.AtomicBoolean

class MediaManager(private val context: Context) {

    var onMuted: ((muted: Boolean) -> Unit)? = null
    var onMediaUpdated: ((clientId: String, userMedia: UserMedia) -> Unit)? = null
    var onMediaRemoved: ((clientId: String, userMedia: UserMedia) -> Unit)? = null

    /**
     * Entries are dropped only by clear(), so createUserMedia can reuse a prepared RemoteMedia
     * that was made before its connection existed.
     */
    private var precreatedMedia = mapOf<String, RemoteMedia>()
    private var activeMedia = mapOf<String, UserMedia>()
    private val muted = AtomicBoolean()

    /**
     * Handles a prepare call that arrives after the UserMedia exists: the new RemoteMedia replaces
     * the old one in that entry, gets the current mute state, and is reported. If nothing matches,
     * the media just waits in precreatedMedia.
     */
    private fun onRemoteMediaUpdated(mediaId: String, remoteMedia: RemoteMedia) {
        val media = activeMedia.values.find { it.upstreamInfo.n == mediaId } ?: return
        remoteMedia.audioTrack?.r<AudioSink>()?.muted = muted.get()
        val updatedMedia = media.copy(remoteMedia = remoteMedia)
        activeMedia += updatedMedia.upstreamInfo.a to updatedMedia
        onMediaUpdated?.invoke(updatedMedia.upstreamInfo.clientId, updatedMedia)
    }

    fun clear() {
        activeMedia.forEach { (_, value) ->
            wl.a(ClearMediaAction(value))
        }
        precreatedMedia = emptyMap()
        activeMedia = emptyMap()
        // Resetting the flag means the next session starts unmuted.
        muted.set(false)
    }

    fun createUserMedia(upstreamInfo: ConnectionInfo): UserMedia {
        // Prepared media for this id is reused; otherwise a cropped RemoteMedia is built from the
        // connection info.
        val createdMedia = precreatedMedia[upstreamInfo.n]
            ?: RemoteMedia(
                upstreamInfo.r() != null,
                upstreamInfo.m(),
                context,
                cropVideo = true
            )

        val media = UserMedia(upstreamInfo, ConnectionTag.from(upstreamInfo.tag), createdMedia)
        // A second call with the same key replaces the earlier entry.
        activeMedia += media.upstreamInfo.a to media
        return media
    }

    fun findUserMedia(upstreamId: String) = activeMedia[upstreamId]

    fun isAudioMuted() = muted.get()

    fun muteAudio(mute: Boolean) {
        // Nothing happens when the state is unchanged. Prepared media not yet bound to a
        // connection is muted as well, so it already matches when it becomes active.
        if (muted.compareAndSet(!mute, mute)) {
            activeMedia.forEach { (_, value) ->
                value.remoteMedia.audioTrack?.r<AudioSink>()?.muted = mute
            }
            precreatedMedia.forEach { (_, value) ->
                value.audioTrack?.r<AudioSink>()?.muted = mute
            }
            onMuted?.invoke(mute)
        }
    }

    fun onConnected(upstreamId: String) {
        val media = activeMedia[upstreamId] ?: return
        // Re-applies the mute flag so the sink matches the manager's state at connect time.
        media.remoteMedia.audioTrack?.r<AudioSink>()?.muted = muted.get()
        onMediaUpdated?.invoke(media.upstreamInfo.clientId, media)
    }

    fun onConnectionUpdated(oldUpstreamInfo: ConnectionInfo, newUpstreamInfo: ConnectionInfo) {
        // The entry moves from the old key to the new one and keeps its RemoteMedia. An unknown
        // old key is ignored.
        val media = activeMedia[oldUpstreamInfo.a] ?: return
        val updatedMedia = media.copy(
            upstreamInfo = newUpstreamInfo,
            upstreamTag = ConnectionTag.from(newUpstreamInfo.tag)
        )
        activeMedia -= oldUpstreamInfo.a
        activeMedia += newUpstreamInfo.a to updatedMedia
        onMediaUpdated?.invoke(newUpstreamInfo.clientId, updatedMedia)
    }

    fun onDisconnected(upstreamId: String) {
        // Listeners hear about the removal before the teardown action is handed off. An unknown id
        // does nothing.
        val media = activeMedia[upstreamId] ?: return
        activeMedia -= upstreamId
        onMediaRemoved?.invoke(media.upstreamInfo.clientId, media)
        wl.a(DisconnectMediaAction(media))
    }

    fun prepareRemoteMedia(mediaId: String, hasAudio: Boolean, hasVideo: Boolean): RemoteMedia {
        val remoteMedia = RemoteMedia(hasVideo, hasAudio, context, cropVideo = true)
        precreatedMedia += mediaId to remoteMedia
        onRemoteMediaUpdated(mediaId, remoteMedia)
        return remoteMedia
    }

    fun prepareSharedScreenMedia(mediaId: String): RemoteMedia {
        // Video only, with cropVideo off, so the whole shared screen fits the view.
        val remoteMedia = RemoteMedia(true, false, context, cropVideo = false)
        precreatedMedia += mediaId to remoteMedia
        onRemoteMediaUpdated(mediaId, remoteMedia)
        return remoteMedia
    }
}
