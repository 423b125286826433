/*
 * Models a timeline post that bundles several photo posts, typed "display-group" by default.
 */
package com.brivivel.android.app.model.timeline.posts

data class PhotoGroupPost(
        override val type: String = "display-group",
        override val id: String,
        override val rev: String,
        val entry: List<PhotoPost> = emptyList()
) : TimelinePost()
