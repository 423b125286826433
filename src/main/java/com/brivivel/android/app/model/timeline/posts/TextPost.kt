/*
 * Text timeline item; type defaults to "post", the Jackson subtype name that selects this class.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry

data class TextPost(
        override val type: String = "post",
        override val id: String,
        override val rev: String,
        val entry: TimeLinePostContentEntry
) : TimelinePost()
