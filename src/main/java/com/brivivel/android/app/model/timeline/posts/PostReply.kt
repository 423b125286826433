/*
 * A reply to a timeline post, with author, text and timestamps; an empty id means not loaded, per
 * isLoaded.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.attendee.Attendee

import java.util.Date

data class PostReply(
        val id: String,
        val internalId: String? = null,
        val rev: String,
        val owner: Attendee,
        val text: String,
        val createdAt: Date,
        val updatedAt: Date
)
