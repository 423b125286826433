package com.brivivel.android.app.model.timeline.posts

/**
 * An empty id means not loaded; any non-empty id counts as loaded.
 */
fun PostReply.isLoaded(): Boolean {
    return id.isNotEmpty()
}
