/*
 * Turns activity-stream and post actions into follow-up actions by calling the RPC API and reading
 * the store's state. Each method builds an epic that listens for one action type and emits a
 * completion or failure action, with the session id where the action has one. Loading, reloading
 * and post-update handling use switchMap, so a newer trigger drops the pending result of an older
 * one. Post creation uses flatMap, so several posts in flight can all finish. Errors are caught
 * and turned into failure actions rather than ending the action stream.
 */
package com.brivivel.android.app.data.reductor

import android.net.Uri
import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.timeline.TimelineConfig
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment
import com.brivivel.android.app.model.timeline.attachment.filterMentions
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.CreatePostParams
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.images.ImageUploader
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import rx.Observable
import rx.Single

class ActivityStreamEpics {
    fun loadMore(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityStreamAction.LoadMore> { actions, store ->
            actions
                .switchMap { (sessionId) ->
                    val streamState = store.state.activityStream()
                    // A page is fetched only when the requested session is the one held in state
                    // and a non-empty cursor remains; for example, a LoadMore for session "a"
                    // while state holds "b" emits nothing.
                    val shouldLoadMore = streamState.let { data ->
                        data.sessionId == sessionId && !data.nextCursor.isNullOrEmpty()
                    }

                    // Another session or no further page: nothing to load
                    if (!shouldLoadMore) {
                        return@switchMap Observable.empty<ActivityStreamAction>()
                    }

                    // The non-null assertion relies on the check above, which already ruled out a
                    // null or empty cursor.
                    rpcApi.timelineFetchPage(streamState.nextCursor!!)
                        .flatMapObservable<ActivityStreamAction> { response ->
                            Observable.just(ActivityStreamAction.LoadMoreCompleted(sessionId, response))
                        }
                        .onErrorResumeNext { error ->
                            Observable.just(ActivityStreamAction.LoadMoreFailed(sessionId, error))
                        }
                }
        }
    }

    /**
     * The first page is fetched for the session without checking state, and forceClear is passed
     * through unchanged to ReloadCompleted.
     */
    fun reload(rpcApi: RpcApi): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityStreamAction.Reload> { actions, _ ->
            actions
                .switchMap { (sessionId, forceClear) ->
                    rpcApi.timelineInitialFetch(TimelineConfig(linkedToId = sessionId))
                        .flatMapObservable<ActivityStreamAction> { response ->
                            Observable.just(ActivityStreamAction.ReloadCompleted(sessionId, response, forceClear))
                        }
                        .onErrorResumeNext { error ->
                            Observable.just(ActivityStreamAction.ReloadFailed(sessionId, error))
                        }
                }
        }
    }

    fun postUpdated(): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityPostAction> { actions, store ->
            actions
                .switchMap {
                    val streamState = store.state.activityStream()
                    // Any ActivityPostAction triggers a read of the post state; it only leads to
                    // an action when the post has details linked to the stream's current session.
                    val postState = store.state.activityPost().let {
                        if (it.postDetails != null && streamState.sessionId == it.postDetails!!.linkedToId) {
                            it
                        } else {
                            null
                        }
                    } ?: return@switchMap Observable.empty<ActivityStreamAction>()

                    // A hidden post is removed from the stream; otherwise the stream gets the new
                    // details together with the hiding flag from the view state.
                    if (postState.status == ActivityPostStatus.Hidden) {
                        Observable.just(ActivityStreamAction.PostRemoved(postState.postDetails!!))
                    } else {
                        Observable.just(ActivityStreamAction.PostUpdated(postState.postDetails!!, postState.viewState.hiding))
                    }
                }
        }
    }

    fun createPost(rpcApi: RpcApi, imageUploader: ImageUploader): AppStageEpic {
        return KotlinAction.createAppStageEpic<ActivityStreamAction.CreatePost> { actions, _ ->
            actions
                .flatMap { (postDetails, crossposts) ->
                    val form = postDetails.attachments

                    // The first photo is uploaded before the post is created
                    val singlePhotoAttachment = form.firstPhoto()
                    // Without a photo, the attachment list goes on to post creation unchanged.
                    val imageProcessing =  if (singlePhotoAttachment == null) {
                        Single.just(form)
                    } else {
                        val uri = Uri.parse(singlePhotoAttachment.url)
                        // The uploader's RxJava 3 single is converted to an RxJava 1 Single so it
                        // can be chained with the RPC call below.
                        RxJavaInterop.toV1Single(
                            imageUploader
                                .upload(uri)
                                .map { (url) ->
                                    form.filterMentions() + PhotoAttachment(url = url, dimensions = singlePhotoAttachment.dimensions)
                                }
                        )
                    }

                    imageProcessing
                        .flatMap {
                            // A null text is sent as an empty string.
                            rpcApi.createPost(
                                CreatePostParams(postDetails.text ?: "", it, crossposts, postDetails.linkedToId)
                            )
                        }
                        .flatMapObservable<ActivityStreamAction> {
                            // PostCreated carries both the submitted details and a copy holding
                            // the server's id and revision.
                            Observable.just(ActivityStreamAction.PostCreated(postDetails, postDetails.copy(id = it.id, rev = it.revision)))
                        }
                        .onErrorResumeNext {
                            // Failures from either the upload or the post creation end up here.
                            Observable.just(ActivityStreamAction.CreatePostFailed(postDetails, it))
                        }
                }
        }
    }
}
