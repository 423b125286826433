/*
 * Pairs a post id with the text of a reply.
 */
package com.brivivel.android.app.model.timeline.posts

data class PostReplyParams(
        val postId: String,
        val text: String
)
