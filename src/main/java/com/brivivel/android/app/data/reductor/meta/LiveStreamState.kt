/*
 * The live stream shown, if any, and its floating player's state.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.floatingwindow.FloatingState

data class LiveStreamState(
        val streamInfo: LiveStreamInfo = LiveStreamInfo.None,
        val floatingPlayerState: FloatingState = FloatingState()
)
