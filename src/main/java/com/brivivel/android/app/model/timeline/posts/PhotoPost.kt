/*
 * Models a single photo timeline post, typed "photo" by default, wrapping one photo content entry.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry

data class PhotoPost(
        override val type: String = "photo",
        override val id: String,
        override val rev: String,
        val entry: TimeLinePhotoContentEntry
) : TimelinePost()
