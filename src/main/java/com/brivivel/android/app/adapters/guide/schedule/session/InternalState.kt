/*
 * Holds a post's optional internal id and its status, which defaults to LOADED.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

data class InternalState(
        val internalId: String? = null,
        val status: PostStatus = PostStatus.LOADED
)
