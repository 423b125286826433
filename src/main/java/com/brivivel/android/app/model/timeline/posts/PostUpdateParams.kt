/*
 * Identifies a post by id alone, with no other fields.
 */
package com.brivivel.android.app.model.timeline.posts

data class PostUpdateParams(
        val postId: String
)
