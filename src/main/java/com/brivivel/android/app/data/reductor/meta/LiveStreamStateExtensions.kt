/*
 * Helpers that read a virtual session's stream, match stream info to an event, and fold new stream
 * info into the state. onUpdateInfo keeps the floating player state unless a virtual session
 * arrives that is not the one already shown.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.model.features.items.stream

val LiveStreamInfo.VirtualSession?.stream: SessionStream?
    get() = this?.session?.stream

/**
 * None matches no event; the other kinds compare their own eventId.
 */
fun LiveStreamInfo.isForEvent(eventId: String): Boolean = when (this) {
    is LiveStreamInfo.None -> false
    is LiveStreamInfo.Meeting -> this.eventId == eventId
    is LiveStreamInfo.VirtualSession -> this.eventId == eventId
}

internal fun LiveStreamState.onUpdateInfo(streamInfo: LiveStreamInfo): LiveStreamState = when (streamInfo) {
    is LiveStreamInfo.None ->
        copy(streamInfo = streamInfo)
    is LiveStreamInfo.Meeting ->
        copy(streamInfo = streamInfo)
    is LiveStreamInfo.VirtualSession -> {
        val sameSession = this.streamInfo is LiveStreamInfo.VirtualSession &&
                this.streamInfo.session.id() == streamInfo.session.id()
        if (sameSession) {
            copy(streamInfo = streamInfo)
        } else {
            // A new or different session starts from defaults, dropping the old floating player
            // state.
            LiveStreamState(streamInfo = streamInfo)
        }
    }
}
