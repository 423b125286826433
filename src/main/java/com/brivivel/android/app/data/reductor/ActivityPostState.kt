/*
 * An immutable post state whose defaults mean idle, with no post id, no details and a default view
 * state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.timeline.posts.PostDetails

data class ActivityPostState(
    val postId: String? = null,
    val postDetails: PostDetails? = null,
    val status: ActivityPostStatus = ActivityPostStatus.Idle,
    val viewState: PostViewState = PostViewState()
)
