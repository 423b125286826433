/*
 * Carries only a reply's id and rev, not its content.
 */
package com.brivivel.android.app.model.timeline.posts

data class PostReplyResponse(
        val id: String,
        val rev: String
)
