/*
 * Polls the Zoom SDK once a second for one participant, maps its audio status to a ZoomUser and
 * pushes it into a conflated channel that keeps only the latest value. updateUser cancels every
 * running coroutine, stores the new id and, if the user is found, starts a collector that forwards
 * each channel value to onUserUpdated on the main thread. Polling runs only after startWatching
 * and uses whatever id updateUser last set.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.zoom

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomSDK
import kotlin.coroutines.CoroutineContext

class ZoomUserStateHelper : CoroutineScope {

    private val job = Job()
    private val zoomSDK = ZoomSDK.getInstance()
    internal val userChannel = ConflatedBroadcastChannel<ZoomUser>()

    private var isWatching = false

    /**
     * Stays -1 until updateUser runs.
     */
    private var userId = -1L

    var onUserUpdated: ((ZoomUser) -> Unit)? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun startWatching() {
        // Guard keeps a second polling loop from starting.
        if (isWatching) return

        isWatching = true
        launch {
            while (isWatching) {
                runCatching {
                    getUserById(userId) ?: error("Unable retrieve user by id: $userId")
                }.onSuccess {
                    userChannel.trySend(it)
                    delay(1000L)
                }.onFailure {
                    Timber.w(it)
                    // A failed lookup ends the loop instead of retrying.
                    isWatching = false
                }
            }
            isWatching = false
        }
    }

    fun stopWatching() {
        // Only the running coroutines are cancelled so the scope stays usable afterwards
        job.cancelChildren()
        isWatching = false
    }

    fun updateUser(userId: Long) {
        // Also cancels the previous collector, so only one collector forwards updates.
        stopWatching()
        this.userId = userId
        listenUserUpdates()
    }

    private fun listenUserUpdates() {
        // If the user is missing, no collector starts and onUserUpdated stays silent.
        val user = getUserById(userId) ?: return
        launch {
            userChannel.send(user)

            userChannel.asFlow()
                .collect { onUserUpdated?.invoke(it) }
        }
    }

    // Null when the SDK is not initialized or the meeting has no such user
    private fun getUserById(userId: Long): ZoomUser? =
        zoomSDK.takeIf { it.isInitialized }
            ?.inMeetingService
            ?.d(userId)
            ?.run {
                // a: user name, c: audio status (c.a muted, c.b speaking)
                val userName = a
                val userAudioStatus = c
                val zoomUserState = when {
                    // Muted wins over speaking when both flags are set.
                    userAudioStatus.a -> ZoomUserAudioState.MUTED
                    userAudioStatus.b -> ZoomUserAudioState.SPEAKING
                    else -> ZoomUserAudioState.IDLE
                }
                ZoomUser(userId, userName, zoomUserState)
            }
}
