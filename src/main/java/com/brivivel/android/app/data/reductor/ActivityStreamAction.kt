/*
 * Defines the actions that drive the activity stream state and the reducer that applies them. Each
 * action is a subclass of one sealed class. The reducer starts from a default
 * ActivityStreamState(), matches the incoming action's type, and passes its fields to one method
 * on the current state; that method's result becomes the new state. Reload, paging and post
 * creation each follow a request action, then a completed or failed action.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.TimelinePost
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

/**
 * Because the reducer's when is the value its lambda returns, it must cover every subclass, so
 * adding an action without a matching branch fails to compile.
 */
sealed class ActivityStreamAction : KotlinAction() {
  object ResolveError : ActivityStreamAction()

  data class Reload(val sessionId: String?, val forceClear: Boolean = false) : ActivityStreamAction()

  data class ReloadCompleted(val sessionId: String?,
                             val response: PaginatedListResponse<TimelinePost>,
                             val replace: Boolean) : ActivityStreamAction()

  /**
   * ReloadFailed and LoadMoreFailed carry the same fields and are both reduced through onError.
   */
  data class ReloadFailed(val sessionId: String?, val error: Throwable) : ActivityStreamAction()

  data class LoadMore(val sessionId: String?) : ActivityStreamAction()

  data class LoadMoreCompleted(val sessionId: String?,
                               val response: PaginatedListResponse<TimelinePost>) : ActivityStreamAction()

  data class LoadMoreFailed(val sessionId: String?,
                            val error: Throwable) : ActivityStreamAction()

  data class CreatePost(val post: PostDetails, val crossposts: Map<String, Boolean>) : ActivityStreamAction()

  data class PostCreated(val oldPost: PostDetails, val newPost: PostDetails) : ActivityStreamAction()

  data class CreatePostFailed(val post: PostDetails, val error: Throwable) : ActivityStreamAction()

  /**
   * The hidden flag picks the path in the reducer: true goes to onPostHidden, false to
   * onPostUpdated.
   */
  data class PostUpdated(val postDetails: PostDetails, val hidden: Boolean) : ActivityStreamAction()

  data class PostRemoved(val postDetails: PostDetails) : ActivityStreamAction()

  companion object {

    /**
     * JvmStatic lets Java callers write ActivityStreamAction.createReducer() instead of going
     * through Companion.
     */
    @JvmStatic fun createReducer(): Reducer<ActivityStreamState> =
        KotlinAction.createReducer(ActivityStreamState()) { state: ActivityStreamState, action: ActivityStreamAction ->

          when (action) {
            // ResolveError is an object, so it is matched by equality rather than an is check. It
            // only moves an Error status back to Idle.
            ResolveError ->
              if (state.status is ActivityStreamStatus.Error) {
                state.copy(status = ActivityStreamStatus.Idle)
              } else {
                // Any status other than Error returns the same state instance, so no new state
                // object is made.
                state
              }

            is Reload ->
              state.onReload(action.sessionId)

            is ReloadCompleted ->
              state.onReloadComplete(action.sessionId, action.response, action.replace)

            is ReloadFailed ->
              state.onError(action.sessionId, action.error)

            is LoadMore ->
              state.onLoadMore(action.sessionId)

            is LoadMoreCompleted ->
              state.onLoadMoreComplete(action.sessionId, action.response)

            is LoadMoreFailed ->
              state.onError(action.sessionId, action.error)

            is CreatePost ->
              state.onCreatePost(action.post)

            is PostCreated ->
              state.onPostCreated(action.oldPost, action.newPost)

            is CreatePostFailed ->
              state.onPostFailed(action.post, action.error)

            is PostUpdated ->
              if (action.hidden) {
                state.onPostHidden(action.postDetails)
              } else {
                state.onPostUpdated(action.postDetails)
              }

            is PostRemoved ->
              state.onPostRemoved(action.postDetails)

          }
        }
  }
}
