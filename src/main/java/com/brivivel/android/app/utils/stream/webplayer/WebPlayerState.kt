/*
 * Snapshot pairing the current stream, or none, with its playback state.
 */
package com.brivivel.android.app.utils.stream.webplayer

import com.brivivel.android.app.model.features.items.WebStream

data class WebPlayerState(val stream: WebStream? = null, val streamState: WebStreamState = WebStreamState())
