/*
 * Pure state transitions for the one open activity post, called by ActivityPostAction's reducer.
 * Most handlers first match the post id through ofPost, then copy the state and either edit the
 * post details through withDetails or flip one pending flag in PostViewState. A request raises a
 * flag (reloading, editing, liking, replying, hiding) and its completion handler lowers it. Like,
 * unlike and reply change the details at once, before their completion action arrives.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostLike
import com.brivivel.android.app.model.timeline.posts.PostReply

// The handlers of ActivityPostAction's reducer. Each changes the open post only when the action is
// about it, and returns null otherwise, which keeps the state as it was.

private fun ActivityPostState?.ofPost(postId: String): ActivityPostState? = this?.takeIf { it.postId == postId }

/**
 * Runs change on the post details only when they are loaded; with null details the state is still
 * copied, so a view-state flag set afterwards applies anyway.
 */
private fun ActivityPostState.withDetails(change: PostDetails.() -> PostDetails): ActivityPostState =
        copy(postDetails = postDetails?.change())

/**
 * Unlike the other handlers this never returns null: for another post or no state it starts a
 * fresh state for postId with only reloading set, dropping the previous post.
 */
internal fun onReload(state: ActivityPostState?, postId: String): ActivityPostState? =
        state.ofPost(postId)?.let { it.copy(viewState = it.viewState.copy(reloading = true)) }
                ?: ActivityPostState(postId, viewState = PostViewState(reloading = true))

/**
 * Takes the new details whole and resets status to Idle, so a reload clears an earlier Error or
 * Hidden.
 */
internal fun onReloaded(state: ActivityPostState?, postDetails: PostDetails): ActivityPostState? =
        state.ofPost(postDetails.id)?.let {
            it.copy(postDetails = postDetails, status = ActivityPostStatus.Idle,
                    viewState = it.viewState.copy(reloading = false))
        }

/**
 * Only raises the editing flag; the edited details arrive later through onEdited.
 */
internal fun onEdit(state: ActivityPostState?, postDetails: PostDetails, newText: String,
                    newAttachments: List<Attachment>): ActivityPostState? =
        state.ofPost(postDetails.id)?.let { it.copy(viewState = it.viewState.copy(editing = true)) }

internal fun onEdited(state: ActivityPostState?, postDetails: PostDetails): ActivityPostState? =
        state.ofPost(postDetails.id)?.let {
            it.copy(postDetails = postDetails, viewState = it.viewState.copy(editing = false))
        }

/**
 * Example: likesCount 3 becomes 4 and a PostLike for the attendee is appended; liking stays true
 * until onLikeUpdated.
 */
internal fun onLike(state: ActivityPostState?, postId: String, attendee: Attendee): ActivityPostState? =
        state.ofPost(postId)?.withDetails {
            copy(isLiked = true, likesCount = likesCount + 1, likes = likes + PostLike(attendee))
        }?.let { it.copy(viewState = it.viewState.copy(liking = true)) }

/**
 * The count is floored at zero, so 0 stays 0, and every like whose owner has the attendee's id is
 * removed, not just one.
 */
internal fun onUnlike(state: ActivityPostState?, postId: String, attendee: Attendee): ActivityPostState? =
        state.ofPost(postId)?.withDetails {
            copy(isLiked = false, likesCount = maxOf(0, likesCount - 1),
                    likes = likes.filter { it.owner.id() != attendee.id() })
        }?.let { it.copy(viewState = it.viewState.copy(liking = true)) }

internal fun onLikeUpdated(state: ActivityPostState?, postId: String): ActivityPostState? =
        state.ofPost(postId)?.let { it.copy(viewState = it.viewState.copy(liking = false)) }

internal fun onReply(state: ActivityPostState?, postId: String, reply: PostReply): ActivityPostState? =
        state.ofPost(postId)?.withDetails {
            copy(isReplied = true, repliesCount = repliesCount + 1, replies = replies + reply)
        }?.let { it.copy(viewState = it.viewState.copy(replying = true)) }

/**
 * Finds the reply by equality with oldReply, the one appended by onReply, and swaps in newReply;
 * if no reply is equal, the list stays as it was but replying is still cleared.
 */
internal fun onReplied(state: ActivityPostState?, postId: String, oldReply: PostReply,
                       newReply: PostReply): ActivityPostState? =
        state.ofPost(postId)?.withDetails {
            copy(replies = replies.map { if (it == oldReply) newReply else it })
        }?.let { it.copy(viewState = it.viewState.copy(replying = false)) }

internal fun onEditReply(state: ActivityPostState?, postId: String, reply: PostReply,
                         newText: String): ActivityPostState? =
        state.ofPost(postId)?.let { it.copy(viewState = it.viewState.copy(editing = true)) }

/**
 * Unlike onReplied, this matches by id, so every reply sharing editedReply's id is replaced.
 */
internal fun onReplyUpdated(state: ActivityPostState?, postId: String, editedReply: PostReply): ActivityPostState? =
        state.ofPost(postId)?.withDetails {
            copy(replies = replies.map { if (it.id == editedReply.id) editedReply else it })
        }?.let { it.copy(viewState = it.viewState.copy(editing = false)) }

internal fun onHide(state: ActivityPostState?, postId: String): ActivityPostState? =
        state.ofPost(postId)?.let { it.copy(viewState = it.viewState.copy(hiding = true)) }

/**
 * Hidden stays until a later onReloaded sets the status back to Idle.
 */
internal fun onHidden(state: ActivityPostState?, postId: String): ActivityPostState? =
        state.ofPost(postId)?.let {
            it.copy(status = ActivityPostStatus.Hidden, viewState = it.viewState.copy(hiding = false))
        }

/**
 * Every pending operation ends; the status keeps the error and the action that failed.
 */
internal fun onFail(state: ActivityPostState?, error: Throwable, action: ActivityPostAction): ActivityPostState? =
        state?.copy(status = ActivityPostStatus.Error(error, action), viewState = PostViewState())
