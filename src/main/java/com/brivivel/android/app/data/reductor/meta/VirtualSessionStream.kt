package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.model.features.items.stream

/**
 * The stream of a virtual session, or null when there is no session or it has no stream.
 */
fun LiveStreamInfo.VirtualSession?.getStream(): SessionStream? = this?.session?.stream
