/*
 * Opens and tracks the SFU media connections of a conference channel: one upstream for local audio
 * and video, plus downstreams for remote upstreams and for permanent media. connect() turns on an
 * atomic gate, opens the optional upstream and the downstreams, and subscribes to channel events
 * that open downstreams or forward changes to MediaManager. clear() turns the gate off, so every
 * later open attempt and both establish overloads return without action. Each establish applies
 * the configured ICE servers, records the connection, starts it and, on Failing, Closing or Failed
 * states, drops it and runs callbacks that may reopen it. Camera and microphone listeners either
 * push a metadata update to the live upstream or close and reopen it.
 */
package com.brivivel.liveswitch.conference

import android.view.View

import app.media.AppLog
import app.media.AudioStream
import app.media.ConnectionState2
import app.media.MediaSectionState
import app.media.VideoStream
import app.media.flagged
import app.media.isReceivingDirection
import app.media.isSendingDirection
import app.media.unflagged

import com.brivivel.liveswitch.LiveSwitchIceServer
import com.brivivel.liveswitch.LiveSwitchMedia
import com.brivivel.liveswitch.conference.localmedia.LocalMediaManager
import com.brivivel.liveswitch.conference.media.MediaManager
import com.brivivel.liveswitch.conference.media.UserMedia

import fm.liveswitch.Channel
import fm.liveswitch.ConnectionInfo
import fm.liveswitch.IAction1
import fm.liveswitch.IAction2
import fm.liveswitch.IceServer
import fm.liveswitch.Promise
import fm.liveswitch.SfuDownstreamConnection
import fm.liveswitch.SfuUpstreamConnection

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds one current upstream reference and a map of downstreams keyed by each downstream's p.g
 * value; all mutation goes through establish, the listener methods and clear.
 */
internal class MediaConnectionManager(
    internal val mediaManager: MediaManager,
    private val localMediaManager: LocalMediaManager
) {
    companion object {
        const val TAG = "MediaConnectionManager"
    }

    // connections
    private var mediaUpstream: SfuUpstreamConnection? = null
    /**
     * Replaced rather than mutated: establish assigns a new map with + and -=, so a handler
     * iterating values sees a fixed snapshot.
     */
    internal var mediaDownstreams: Map<String, SfuDownstreamConnection> = emptyMap()
    /**
     * The exact lambda instances given to LocalMediaManager are kept so
     * unregisterLocalMediaListeners can remove those same instances.
     */
    private var micListener: ((enable: Boolean) -> Unit)? = null
    private var cameraListener: ((backFacing: Boolean, localView: View) -> Unit)? = null

    // settings
    private var servers: Array<IceServer> = arrayOf()
    /**
     * Checked by every open path and both establish overloads; set true only in connect and false
     * only in clear, and also read from promise and state-change callbacks.
     */
    private val allowConnect = AtomicBoolean(false)

    /**
     * The gate is turned off first, so a failure callback that fires afterwards and tries to
     * reopen returns early; only references are dropped here, and no connection is closed by this
     * method.
     */
    fun clear() {
        allowConnect.set(false)
        unregisterLocalMediaListeners()
        mediaDownstreams = emptyMap()
        mediaUpstream = null
    }

    /**
     * The gate must be set before any open call, since each open path returns early while it is
     * false.
     */
    fun connect(
        channel: Channel,
        permanentMedia: List<LiveSwitchMedia>,
        withLocalMedia: Boolean = false,
    ) {
        // start
        allowConnect.set(true)

        // upstream
        if (withLocalMedia) {
            openMediaUpstream(channel)
        }

        // downstreams
        permanentMedia.forEach { connectMedia ->
            openMediaDownstream(channel, connectMedia)
        }

        // remote upstream opened
        // A downstream whose x equals this client id already exists, so the user media is rebuilt
        // and marked connected instead of opening a second downstream.
        channel.addOnRemoteUpstreamConnectionOpen(IAction1<ConnectionInfo> { info ->
            AppLog.logger.debug("$TAG LS connection - upstream OPENED: ${info.B()}")
            val userClientId = info.n
            if (userClientId != null) {
                val find = mediaDownstreams.values.find {
                    it.x == userClientId
                }
                if (find != null) {
                    mediaManager.createUserMedia(info)
                    mediaManager.onConnected(info.a)
                    return@IAction1
                }
            }
            // Reached when n is null or no downstream matches; the downstream path also creates
            // the user media.
            openMediaDownstream(channel, info)
        })

        // remote upstream closed
        channel.addOnRemoteUpstreamConnectionClose(IAction1<ConnectionInfo> { info ->
            AppLog.logger.debug("$TAG LS connection - upstream CLOSED: ${info.B()}")
            // Only MediaManager is told here; the downstream's own entry is removed by its
            // state-change handler in establish.
            mediaManager.onDisconnected(info.a)
        })

        // remote upstream updated
        channel.addOnRemoteUpstreamConnectionUpdate(IAction2<ConnectionInfo, ConnectionInfo> { old, new ->
            AppLog.logger.debug("$TAG LS connection - upstream UPDATED to: ${new.B()}")
            mediaManager.onConnectionUpdated(old, new)
        })

        // Runs after the handlers are registered and skips any id that already has user media, for
        // example one just opened by the handler above; with three listed infos of which one
        // already has user media, two downstreams are opened.
        channel.r().forEach { connectionInfo ->
            val remoteConnection = mediaManager.findUserMedia(connectionInfo.a)
            if (remoteConnection == null) {
                openMediaDownstream(channel, connectionInfo)
            }
        }
    }

    /**
     * A StunServer becomes a URL-only IceServer and a TurnServer also carries user and password;
     * the whole array is replaced and affects only connections established afterwards, and an
     * empty list makes establish skip R.
     */
    fun updateIceServers(servers: List<LiveSwitchIceServer>) {
        this.servers = servers.map { server ->
            when (server) {
                is LiveSwitchIceServer.StunServer -> IceServer(server.url)
                is LiveSwitchIceServer.TurnServer -> IceServer(server.url, server.user, server.password)
            }
        }.toTypedArray()
    }

    /**
     * Open downstream because we found a new upstream
     */
    private fun openMediaDownstream(
        channel: Channel,
        upstreamInfo: ConnectionInfo
    ) {
        AppLog.logger.debug("$TAG LS connection - OPENING for upstream: ${upstreamInfo.B()}")
        // Captured once so the open, close and fail callbacks all report against the same id.
        val userId = upstreamInfo.a
        // connecting is allowed only between connect() and clear()
        if (!allowConnect.get()) return
        // Called again on every reconnect, so MediaManager gets a fresh user media for each
        // attempt.
        val media = mediaManager.createUserMedia(upstreamInfo)
        val downstream = createConnection(channel, media)
        establish(
            downstream,
            {
                AppLog.logger.debug("$TAG LS connection - OPENED upstream: ${upstreamInfo.B()}")
                mediaManager.onConnected(userId)
            },
            {
                AppLog.logger.debug("$TAG LS connection - CLOSED upstream: ${upstreamInfo.B()}")
                mediaManager.onDisconnected(userId)
            },
            {
                // The retry prefers the upstreamInfo MediaManager currently holds for the id,
                // falling back to the media built above; retries repeat for as long as attempts
                // fail and the gate stays on.
                AppLog.logger.debug("$TAG LS connection - FAILED for upstream: ${upstreamInfo.B()}")
                // reconnect
                openMediaDownstream(channel, (mediaManager.findUserMedia(userId) ?: media).upstreamInfo)
            }
        )
    }

    /**
     * Picks streams from m() and r(): m() true with r() non-null gives audio and video, m() true
     * with null r() gives audio only, and m() false gives video only whatever r() returns.
     */
    private fun createConnection(
        channel: Channel,
        media: UserMedia
    ) = media.let {
        val info = it.upstreamInfo
        if (info.m() && info.r() != null) {
            channel.l(
                media.upstreamInfo,
                AudioStream(media.remoteMedia),
                VideoStream(null, media.remoteMedia),
                null
            )
        } else if (info.m()) {
            channel.l(
                media.upstreamInfo,
                AudioStream(media.remoteMedia),
                null,
                null
            )
        } else {
            channel.l(
                media.upstreamInfo,
                null,
                VideoStream(null, media.remoteMedia),
                null
            )
        }
    }

    /**
     * Open new upstream connection for the local media
     */
    internal fun openMediaUpstream(
        channel: Channel
    ) {
        // Each attempt builds new local media through createMedia, including retries from the
        // failure callback.
        AppLog.logger.debug("${TAG} LS UPSTREAM connection - OPENING")
        // connecting is allowed only between connect() and clear()
        if (!allowConnect.get()) return
        val local = localMediaManager.createMedia()
        // With audio disabled only a VideoStream is sent, with video disabled only an AudioStream,
        // with neither both; if both are disabled, the exception leaves this method and propagates
        // to connect or to whichever callback triggered the reopen.
        val upstream = if (local.audioDisabled || local.videoDisabled) {
            if (local.audioDisabled && local.videoDisabled) {
                throw IllegalStateException("Can't create upstream connection: video and audio disabled")
            }
            if (local.audioDisabled) {
                channel.n(
                    null,
                    VideoStream(local, null),
                    null,
                    localMediaManager.getConnectionMediaId()
                )
            } else {
                channel.n(
                    AudioStream(local, null, false),
                    null,
                    null,
                    localMediaManager.getConnectionMediaId()
                )
            }
        } else {
            channel.n(
                AudioStream(local, null, false),
                VideoStream(local, null),
                null,
                localMediaManager.getConnectionMediaId()
            )
        }
        // tag the upstream with the local connection tag
        upstream.C = localMediaManager.getConnectionTag().toString()

        establish(
            upstream,
            {
                AppLog.logger.debug("${TAG} LS UPSTREAM connection - OPENED")

                // Metadata is pushed right after the open, before listeners exist, so the first
                // update does not depend on a camera or microphone event.
                onMetadataUpdated(upstream)

                // updates includes stop/start audio & video
                registerLocalMediaListeners(channel, upstream)
            },
            {
                AppLog.logger.debug("${TAG} LS UPSTREAM connection - CLOSED")
                unregisterLocalMediaListeners()
            },
            {
                AppLog.logger.debug("${TAG} LS UPSTREAM connection - FAILED")
                unregisterLocalMediaListeners()
                // Listeners are dropped before the retry; the retry registers new ones once it
                // opens.
                openMediaUpstream(channel)
            }
        )
    }

    /**
     * Removing old listeners first keeps repeated opens from stacking duplicates on
     * LocalMediaManager.
     */
    internal fun registerLocalMediaListeners(
        channel: Channel,
        upstream: SfuUpstreamConnection
    ) {
        unregisterLocalMediaListeners()

        // Both listeners ignore their arguments; the camera one checks upstream.F and the
        // microphone one checks upstream.j_4, updating metadata when it is non-null and reopening
        // the upstream otherwise.
        cameraListener = { _, _ ->
            if (upstream.F != null) {
                // use update logic
                onMetadataUpdated(upstream)
            } else {
                reopenMediaUpstream(channel)
            }
        }

        micListener = { _ ->
            if (upstream.j_4 != null) {
                // use update logic
                onMetadataUpdated(upstream)
            } else {
                reopenMediaUpstream(channel)
            }
        }

        // The fields were assigned just above, so the !! operators cannot throw.
        localMediaManager.addCameraListener(cameraListener!!)
        localMediaManager.addMicrophoneListener(micListener!!)
    }

    /**
     * Closes whatever mediaUpstream currently refers to, which may not be the upstream a listener
     * captured, and does nothing when it is null; the close moves that connection to Closing,
     * whose handler in establish runs unregisterLocalMediaListeners, and the callback given to c
     * opens a new upstream.
     */
    private fun reopenMediaUpstream(channel: Channel) {
        mediaUpstream?.let { upstream ->
            upstream.n()
                .c(
                    {
                        openMediaUpstream(channel)
                    },
                    null
                ).b {
                    AppLog.logger.error("$TAG unable to close upstream connection", it)
                }
        }
    }

    /**
     * The fields are not reset, so a second call removes the same lambdas again.
     */
    internal fun unregisterLocalMediaListeners() {
        micListener?.let { localMediaManager.removeMicrophoneListener(it) }
        cameraListener?.let { localMediaManager.removeCameraListener(it) }
    }

    internal fun onMetadataUpdated(connection: SfuUpstreamConnection) {
        // takeIf yields null unless y() is Connected, and that null state is then passed to t
        // unchanged.
        val state: MediaSectionState? = MediaSectionState().apply {
            mid = connection.C
            isLocal = connection.j_4?.inputMuted ?: false
            isRemote = connection.F?.inputMuted ?: false
            direction = direction flagged connection.w()
            localDirection = localDirection flagged connection.z().isSendingDirection()
            direction = direction unflagged connection.x()
            localDirection = localDirection unflagged connection.z().isReceivingDirection()
            localEncoding = connection.j_4?.N
            remoteEncoding = connection.F?.N
        }.takeIf { connection.y() == ConnectionState2.Connected }

        // set mid if connected
        state?.apply {
            // The connection tag overrides the mid taken from C above.
            mid = localMediaManager.getConnectionTag().toString()
        }
        val promise = Promise<Any>()
        // An exception thrown by t is caught and handed to promise.a instead of propagating, so
        // the handler passed to b logs it like any other update failure.
        try {
            connection.t(state, promise)
        } catch (e: Exception) {
            promise.a(e)
        }
        promise
            .c(
                {
                    AppLog.logger.debug("$TAG LS UPSTREAM connection - UPDATED")
                },
                null
            )
            .b {
                AppLog.logger.debug("$TAG LS UPSTREAM connection - UPDATE FAILED")
            }
            .e(-1)
    }

    /**
     * Downstreams for permanent media only log on open and close; MediaManager is not notified,
     * and a failure retries with the same LiveSwitchMedia.
     */
    private fun openMediaDownstream(
        channel: Channel,
        connectMedia: LiveSwitchMedia
    ) {
        AppLog.logger.debug("$TAG LS connection - OPENING for ${connectMedia}")
        // connecting is allowed only between connect() and clear()
        if (!allowConnect.get()) return
        val downstream = createConnection(channel, connectMedia)
        establish(
            downstream,
            {
                AppLog.logger.debug("$TAG LS connection - OPENED for ${connectMedia}")
            },
            {
                AppLog.logger.debug("$TAG LS connection - CLOSED for ${connectMedia}")
            },
            {
                AppLog.logger.debug("$TAG LS connection - FAILED for ${connectMedia}")
                // reconnect
                openMediaDownstream(channel, connectMedia)
            }
        )
    }

    /**
     * A Speaker always gets both stream objects, with hasAudio and hasVideo passed only to
     * prepareRemoteMedia; a SharedScreen gets video only.
     */
    private fun createConnection(
        channel: Channel,
        connectMedia: LiveSwitchMedia
    ) = when (connectMedia) {
        is LiveSwitchMedia.Speaker -> {
            val media = mediaManager.prepareRemoteMedia(connectMedia.mediaId, connectMedia.hasAudio, connectMedia.hasVideo)
            channel.m(
                connectMedia.mediaId,
                AudioStream(media),
                VideoStream(null, media),
                null
            )
        }
        is LiveSwitchMedia.SharedScreen -> {
            val media = mediaManager.prepareSharedScreenMedia(connectMedia.mediaId)
            channel.m(
                connectMedia.mediaId,
                null,
                VideoStream(null, media),
                null
            )
        }
    }

    /**
     * mediaUpstream is set before I() so reopenMediaUpstream can close an upstream that is still
     * opening.
     */
    private fun establish(
        upstream: SfuUpstreamConnection,
        success: () -> Unit,
        failWhenClosed: () -> Unit,
        failed: () -> Unit
    ) {
        // connecting is allowed only between connect() and clear()
        if (allowConnect.get()) {
            if (servers.isNotEmpty()) {
                upstream.R(servers)
            }
            mediaUpstream = upstream
            upstream.I()
                .c(
                    {
                        // The state handler is attached only after success() runs; Failing and
                        // Closing call failWhenClosed, while Failed calls failed, so a connection
                        // passing from Failing to Failed runs both callbacks, in that order.
                        success()

                        // handle further updates
                        upstream.addOnStateChange { connection ->
                            when (connection.y()) {
                                ConnectionState2.Failing, ConnectionState2.Closing -> {
                                    mediaUpstream = null
                                    failWhenClosed()
                                }
                                ConnectionState2.Failed -> {
                                    mediaUpstream = null
                                    failed()
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    },
                    null
                )
                .b(
                    {
                        // The handler passed to b clears the reference and calls failed, which for
                        // the upstream retries the open.
                        AppLog.logger.error("$TAG unable to open upstream connection", it)
                        mediaUpstream = null
                        failed()
                    }
                )
        }
    }

    private fun establish(
        downstream: SfuDownstreamConnection,
        success: () -> Unit,
        failWhenClosed: () -> Unit,
        failed: () -> Unit
    ) {
        // connecting is allowed only between connect() and clear()
        if (allowConnect.get()) {
            if (servers.isNotEmpty()) {
                downstream.R(servers)
            }
            // Keyed by p.g, so a second downstream with the same key replaces the first entry in
            // the map.
            mediaDownstreams = mediaDownstreams + (downstream.p.g to downstream)
            downstream.I()
                .c(
                    {
                        success()

                        // handle further updates
                        downstream.addOnStateChange { connection ->
                            when (connection.y()) {
                                ConnectionState2.Failing, ConnectionState2.Closing -> {
                                    mediaDownstreams -= downstream.p.g
                                    failWhenClosed()
                                }
                                ConnectionState2.Failed -> {
                                    mediaDownstreams -= downstream.p.g
                                    failed()
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    },
                    null
                )
                .b(
                    {
                        // The handler passed to b removes the entry by key and calls failed, which
                        // reopens the downstream while the gate is on.
                        AppLog.logger.error("$TAG unable to open downstream connection", it)
                        mediaDownstreams -= downstream.p.g
                        failed()
                    }
                )
        }
    }
}
