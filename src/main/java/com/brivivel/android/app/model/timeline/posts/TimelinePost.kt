package com.brivivel.android.app.model.timeline.posts

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An item of the timeline feed: a text post, a photo, or a group of photos. "type" picks which.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
        JsonSubTypes.Type(value = TextPost::class, name = "post"),
        JsonSubTypes.Type(value = PhotoPost::class, name = "photo"),
        JsonSubTypes.Type(value = PhotoGroupPost::class, name = "display-group")
)
sealed class TimelinePost {
    abstract val type: String
    abstract val id: String
    abstract val rev: String
}

/**
 * An empty id means not loaded; any non-empty id counts as loaded.
 */
fun PostReply.isLoaded(): Boolean {
    return id.isNotEmpty()
}
