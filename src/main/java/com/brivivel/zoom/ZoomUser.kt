/*
 * Snapshot of one meeting participant: id, display name and audio state.
 */
package com.brivivel.zoom

data class ZoomUser(
    val id: Long,
    val name: String,
    val audioState: ZoomUserAudioState,
)
