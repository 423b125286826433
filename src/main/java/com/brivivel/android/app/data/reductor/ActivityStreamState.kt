/*
 * Reduces activity-stream events into new immutable ActivityStreamState copies. Most handlers
 * return the state unchanged when the event's session or linkedToId differs from sessionId, which
 * drops results from another session. onReload sets the session. Page completions then merge
 * fetched posts through merge and insertOrUpdateIndexed, which place posts by descending string
 * id. Pending, failed and hidden posts live in separate maps keyed by id.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostDetailsComparator
import com.brivivel.android.app.model.timeline.posts.TimelinePost

/**
 * Map keys are post ids, so adding a post whose id is already present replaces the earlier entry.
 */
data class ActivityStreamState(
  val sessionId: String? = null,
  val newPosts: Map<String, PostDetails> = emptyMap(),
  val failedPosts: Map<String, PostDetails> = emptyMap(),
  val hiddenPosts: Map<String, PostDetails> = emptyMap(),
  val posts: List<PostDetails> = emptyList(),
  val hasNext: Boolean = false,
  val nextCursor: String? = null,
  val status: ActivityStreamStatus = ActivityStreamStatus.Idle
)

// Replaces the post with the same id, or inserts it before the first post with a smaller id;
// returns the index to continue searching from.
private fun MutableList<PostDetails>.insertOrUpdateIndexed(
  post: PostDetails,
  startFrom: Int = 0
): Int {
  val size = size
  /**
   * For example, with ids [c, a], inserting b passes c, reaches a (b > a), is added at index 1 and
   * returns 2.
   */
  for (i in startFrom until size) {
    val comparison = post.id.compareTo(get(i).id)
    when {
      comparison == 0 -> {
        this[i] = post
        return i + 1
      }
      comparison > 0 -> {
        add(i, post)
        return i + 1
      }
    }
  }
  add(post)
  return this.size
}

private fun merge(
  list: List<PostDetails>,
  newPosts: List<TimelinePost>,
  replaceOld: Boolean = false
): List<PostDetails> {
  var startIndex = 0
  val result = list.toMutableList()
  val comparator = PostDetailsComparator()
  // Items that PostDetails.create maps to null are dropped, and the rest are sorted with
  // PostDetailsComparator.
  val newPostsMerged = newPosts.asSequence()
    .mapNotNull { PostDetails.create(it) }
    .sortedWith(comparator)
    .toList()

  // With replaceOld, existing posts dated strictly after the last sorted new post are removed,
  // while equal dates stay. An empty page returns the list unchanged.
  if (replaceOld) {
    if (newPostsMerged.isEmpty()) return result
    val oldestDate = newPostsMerged.last().createdAt

    val iterator = result.iterator()
    while (iterator.hasNext()) {
      if (oldestDate.before(iterator.next().createdAt)) {
        iterator.remove()
      }
    }
  }

  // Each insert resumes at the index returned for the previous one rather than rescanning from
  // zero.
  newPostsMerged.forEach {
    startIndex = result.insertOrUpdateIndexed(it, startIndex)
  }

  return result
}

internal fun ActivityStreamState.onCreatePost(post: PostDetails): ActivityStreamState {
  return if (sessionId != post.linkedToId) {
    this
  } else {
    copy(newPosts = newPosts + Pair(post.id, post))
  }
}

internal fun ActivityStreamState.onError(sessionId: String?, error: Throwable): ActivityStreamState {
  return if (this.sessionId != sessionId) {
    this
  } else {
    copy(status = ActivityStreamStatus.Error(error))
  }
}

internal fun ActivityStreamState.onLoadMore(sessionId: String?): ActivityStreamState {
  // The request is ignored for another session, when there is no next page, or when the cursor is
  // null or empty.
  return if (sessionId != this.sessionId || !hasNext || nextCursor.isNullOrEmpty()) {
    this
  } else {
    copy(status = ActivityStreamStatus.Loading)
  }
}

internal fun ActivityStreamState.onLoadMoreComplete(
  sessionId: String?,
  response: PaginatedListResponse<TimelinePost>
): ActivityStreamState {
  return if (this.sessionId != sessionId) {
    this
  } else {
    // replaceOld is off here, so existing posts are only updated or extended, never removed.
    copy(
      posts = merge(posts, response.items),
      hasNext = response.hasNext,
      nextCursor = response.nextPageCursor,
      status = ActivityStreamStatus.Idle
    )
  }
}

internal fun ActivityStreamState.onPostCreated(
  oldPost: PostDetails,
  newPost: PostDetails
): ActivityStreamState {
  return if (sessionId != oldPost.linkedToId) {
    this
  } else {
    // The pending entry is removed by the old id, while the created post is placed by its own id,
    // which may differ.
    val updatedFeed = posts.toMutableList()
    updatedFeed.insertOrUpdateIndexed(newPost)

    copy(
      newPosts = newPosts - oldPost.id,
      posts = updatedFeed
    )
  }
}

internal fun ActivityStreamState.onPostFailed(
  post: PostDetails,
  error: Throwable
): ActivityStreamState {
  return if (sessionId != post.linkedToId) {
    this
  } else {
    copy(
      newPosts = newPosts - post.id,
      failedPosts = failedPosts + (post.id to post),
      status = ActivityStreamStatus.Error(error)
    )
  }
}

/**
 * Hiding has no session check and leaves the post in posts.
 */
internal fun ActivityStreamState.onPostHidden(postDetails: PostDetails): ActivityStreamState =
  copy(hiddenPosts = hiddenPosts + (postDetails.id to postDetails))

internal fun ActivityStreamState.onPostRemoved(postDetails: PostDetails): ActivityStreamState {
  return copy(
    newPosts = newPosts - postDetails.id,
    failedPosts = failedPosts - postDetails.id,
    hiddenPosts = hiddenPosts - postDetails.id,
    posts = posts.filter { it.id != postDetails.id }
  )
}

internal fun ActivityStreamState.onPostUpdated(postDetails: PostDetails): ActivityStreamState {
  val updatedPosts = posts.toMutableList()
  // If the id is absent, the post is inserted rather than ignored.
  updatedPosts.insertOrUpdateIndexed(postDetails)

  return copy(posts = updatedPosts)
}

internal fun ActivityStreamState.onReload(sessionId: String?): ActivityStreamState {
  // The same session keeps every collection, and a new session clears them. hasNext and nextCursor
  // carry over either way.
  return copy(
    sessionId = sessionId,
    newPosts = if (this.sessionId == sessionId) this.newPosts else emptyMap(),
    failedPosts = if (this.sessionId == sessionId) this.failedPosts else emptyMap(),
    hiddenPosts = if (this.sessionId == sessionId) this.hiddenPosts else emptyMap(),
    posts = if (this.sessionId == sessionId) this.posts else emptyList(),
    status = ActivityStreamStatus.Reloading
  )
}

internal fun ActivityStreamState.onReloadComplete(
  sessionId: String?,
  response: PaginatedListResponse<TimelinePost>,
  replace: Boolean
): ActivityStreamState {
  return if (this.sessionId != sessionId) {
    this
  } else {
    // posts here is the pre-copy list. Paging fields come from the response only when replacing or
    // when the feed was empty, and otherwise the current cursor is kept.
    copy(
      posts = merge(if (replace) emptyList() else posts, response.items, true),
      hasNext = if (posts.isEmpty() || replace) response.hasNext else hasNext,
      nextCursor = if (posts.isEmpty() || replace) response.nextPageCursor else nextCursor,
      status = ActivityStreamStatus.Idle
    )
  }
}
