/*
 * Turns post-screen actions into RPC calls and emits the result as another ActivityPostAction.
 * Each factory takes an RpcApi and returns an AppStageEpic that maps every incoming action of its
 * type onto one request. Because switchMap is used, a new action of the same type unsubscribes the
 * pending request of the previous one, so its result is never emitted. Errors are caught inside
 * each per-action stream, so a failed call ends only that inner stream and the epic keeps handling
 * later actions. The epics share no state and can be registered in any order.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.timeline.posts.EditPostParams
import com.brivivel.android.app.model.timeline.posts.EditReplyParams
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostReplyParams
import com.brivivel.android.app.model.timeline.posts.PostUpdateParams
import com.brivivel.android.app.providers.retroapi.RpcApi
import rx.Observable

// Every epic reacts to one action type; a failed request is reported as ActionFailed.
class ActivityPostEpics {

    /**
     * Loads the post's thread, choosing the photo endpoint when hasImage is true and the plain
     * post endpoint otherwise, with the same postId in both cases.
     */
    fun reload(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.Reload> { actions, _ ->
            actions.switchMap { action ->
                val request = if (action.hasImage) {
                    rpcApi.fetchTimelinePhotoThread(action.postId)
                } else {
                    rpcApi.fetchTimelinePostThread(action.postId)
                }
                // Each single response becomes exactly one action. When the response reports
                // hidden status, Hidden is emitted with the id from the response rather than from
                // the action, and no PostDetails is built. Otherwise the whole response is
                // converted into PostDetails for Reloaded.
                request.flatMapObservable { response ->
                    when {
                        response.hidden.status() -> Observable.just<ActivityPostAction>(ActivityPostAction.Hidden(response.id))
                        else -> Observable.just<ActivityPostAction>(ActivityPostAction.Reloaded(PostDetails.create(response)))
                    }
                }.onErrorResumeNext { error ->
                    Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                }
            }
        }
    }

    /**
     * likePost completes without a value, so LikeUpdated is emitted only after the call succeeds.
     * removeLike emits the same LikeUpdated with just the post id, so the action does not say
     * whether the like was added or removed.
     */
    fun addLike(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.AddLike> { actions, _ ->
            actions.switchMap { action ->
                rpcApi.likePost(PostUpdateParams(action.postId))
                        .andThen(Observable.just<ActivityPostAction>(ActivityPostAction.LikeUpdated(action.postId)))
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    fun removeLike(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.RemoveLike> { actions, _ ->
            actions.switchMap { action ->
                rpcApi.unlikePost(PostUpdateParams(action.postId))
                        .andThen(Observable.just<ActivityPostAction>(ActivityPostAction.LikeUpdated(action.postId)))
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    fun reply(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.AddReply> { actions, _ ->
            actions.switchMap { action ->
                val reply = action.reply
                // The response is destructured into an id and a rev. ReplyAdded carries both the
                // reply as dispatched and a copy holding those two server values, with the text
                // unchanged.
                rpcApi.replyToPost(PostReplyParams(action.postId, reply.text))
                        .flatMapObservable{ (id, rev) ->
                            val updatedReply = reply.copy(id = id, rev = rev)
                            Observable.just<ActivityPostAction>(ActivityPostAction.ReplyAdded(action.postId, reply, updatedReply))
                        }
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    fun editReply(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.EditReply> { actions, _ ->
            actions.switchMap { action ->
                val reply = action.reply
                // Sends the reply's current id and rev together with the new text. The emitted
                // reply takes id and rev from the response, but its text is copied from
                // action.newText, not read back from the server.
                rpcApi.editReplyToPost(EditReplyParams(reply.id, reply.rev, action.newText))
                        .flatMapObservable{ (id, rev) ->
                            Observable.just<ActivityPostAction>(
                                    ActivityPostAction.ReplyEdited(action.postId, reply.copy(id = id, rev = rev, text = action.newText)))
                        }
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    fun edit(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.Edit> { actions, _ ->
            actions.switchMap { action ->
                val post = action.postDetails.copy(text = action.newText, attachments = action.newAttachments)
                // newText must be non-null here, because the `!!` throws on null before any
                // request is made. The response's first component is discarded and only rev is
                // used, so Edited carries the locally edited text and attachments with the
                // server's new revision.
                rpcApi.editPost(EditPostParams(post.id, post.rev, post.text!!, post.attachments))
                        .flatMapObservable{ (_, rev) ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.Edited(post.copy(rev = rev)))
                        }
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    /**
     * Complained is emitted only after complainOnPost completes. It carries only the post id.
     */
    fun complain(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.Complain> { actions, _ ->
            actions.switchMap { action ->
                rpcApi.complainOnPost(PostUpdateParams(action.postId))
                        .andThen(Observable.just<ActivityPostAction>(ActivityPostAction.Complained(action.postId)))
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }

    /**
     * After removePost completes, this emits the same Hidden action that reload emits for a hidden
     * response, so both paths reach the store in the same form.
     */
    fun hidePost(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction.Hide> { actions, _ ->
            actions.switchMap { action ->
                rpcApi.removePost(PostUpdateParams(action.postId))
                        .andThen(Observable.just<ActivityPostAction>(ActivityPostAction.Hidden(action.postId)))
                        .onErrorResumeNext { error ->
                            Observable.just<ActivityPostAction>(ActivityPostAction.ActionFailed(error, action))
                        }
            }
        }
    }
}
