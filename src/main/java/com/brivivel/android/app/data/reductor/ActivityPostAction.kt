/*
 * Defines the actions for one activity post and the reducer that folds them into
 * ActivityPostState. The reducer unwraps a Kotlin action, treats its first value as the
 * ActivityPostAction and dispatches on its subtype to an on* handler. Actions come in request and
 * completion pairs such as Reload and Reloaded, and ActionFailed hands the error and the failed
 * action to onFail. A handler returning null keeps the previous state, and a null state falls back
 * to a fresh ActivityPostState.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.data.reductor.meta.isKotlinAction
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.yheriatovych.reductor.Reducer

/**
 * Being sealed lets the when below cover every subtype without an else, so a new subtype needs its
 * own branch there or the code stops compiling.
 */
sealed class ActivityPostAction : KotlinAction() {
    companion object {
        @JvmStatic
        fun createReducer(): Reducer<ActivityPostState> {
            // Built once per reducer and returned only when there is no current state and no
            // handler produced one.
            val initialState = ActivityPostState()
            return Reducer { state, action ->
                // A Kotlin action carries the ActivityPostAction as its first value
                val values = if (isKotlinAction(action)) action.values else null
                // Any other action, or a Kotlin action whose first value is not an
                // ActivityPostAction, leaves postAction null so the state passes through
                // unchanged.
                val postAction = values?.get(0) as? ActivityPostAction
                var result = state
                if (postAction != null) {
                    // Complain and Hide both go to onHide, and Complained and Hidden both go to
                    // onHidden, so they update state the same way.
                    val reduced: ActivityPostState? = when (postAction) {
                        is Reload -> onReload(state, postAction.postId)
                        is Reloaded -> onReloaded(state, postAction.postDetails)
                        is Edit -> onEdit(state, postAction.postDetails, postAction.newText, postAction.newAttachments)
                        is Edited -> onEdited(state, postAction.postDetails)
                        is AddLike -> onLike(state, postAction.postId, postAction.attendee)
                        is RemoveLike -> onUnlike(state, postAction.postId, postAction.attendee)
                        is LikeUpdated -> onLikeUpdated(state, postAction.postId)
                        is AddReply -> onReply(state, postAction.postId, postAction.reply)
                        is ReplyAdded -> onReplied(state, postAction.postId, postAction.oldReply, postAction.newReply)
                        is EditReply -> onEditReply(state, postAction.postId, postAction.reply, postAction.newText)
                        is ReplyEdited -> onReplyUpdated(state, postAction.postId, postAction.editedReply)
                        is Complain -> onHide(state, postAction.postId)
                        is Complained -> onHidden(state, postAction.postId)
                        is Hide -> onHide(state, postAction.postId)
                        is Hidden -> onHidden(state, postAction.postId)
                        is ActionFailed -> onFail(state, postAction.error, postAction)
                        is MakeActive -> ActivityPostState(
                            postAction.postDetails.id,
                            postAction.postDetails,
                            ActivityPostStatus.Idle
                        )
                        // Only an Error status is cleared; any other status is kept as it is.
                        ResolveError -> if (state.status is ActivityPostStatus.Error) {
                            state.copy(status = ActivityPostStatus.Idle)
                        } else {
                            state
                        }
                    }
                    // A null result from a handler means no change, so the previous state is kept.
                    if (reduced != null) {
                        result = reduced
                    }
                }
                // For example, if the first action arrives with a null state and is not a post
                // action, this returns initialState.
                result ?: initialState
            }
        }
    }

    object ResolveError : ActivityPostAction()

    data class MakeActive(val postDetails: PostDetails) : ActivityPostAction()

    /**
     * The reducer passes only postId to onReload and does not use hasImage.
     */
    data class Reload(val postId: String, val hasImage: Boolean) : ActivityPostAction()

    data class Reloaded(val postDetails: PostDetails) : ActivityPostAction()

    data class Edit(
        val postDetails: PostDetails,
        val newText: String,
        val newAttachments: List<Attachment>
    ) : ActivityPostAction()

    data class Edited(val postDetails: PostDetails) : ActivityPostAction()

    data class AddLike(val postId: String, val attendee: Attendee) : ActivityPostAction()

    data class RemoveLike(val postId: String, val attendee: Attendee) : ActivityPostAction()

    data class LikeUpdated(val postId: String) : ActivityPostAction()

    data class AddReply(val postId: String, val reply: PostReply) : ActivityPostAction()

    data class ReplyAdded(
        val postId: String,
        val oldReply: PostReply,
        val newReply: PostReply
    ) : ActivityPostAction()

    data class EditReply(
        val postId: String,
        val reply: PostReply,
        val newText: String
    ) : ActivityPostAction()

    data class ReplyEdited(val postId: String, val editedReply: PostReply) : ActivityPostAction()

    data class Complain(val postId: String) : ActivityPostAction()

    data class Complained(val postId: String) : ActivityPostAction()

    data class Hide(val postId: String) : ActivityPostAction()

    data class Hidden(val postId: String) : ActivityPostAction()

    /**
     * Passing the action itself to onFail lets the handler see which request failed.
     */
    data class ActionFailed(val error: Throwable, val action: ActivityPostAction) : ActivityPostAction()

}
