/*
 * Declares timeline and post operations, each named by a dotted @RPC string and typed by its
 * request and RxJava 1 result. Reads, replies and creations return Single, which yields one value
 * or an error. Per-post flag changes return Completable, which yields only success or error. The
 * two timeline fetches share one paginated result type, so first and later pages can be handled
 * alike.
 */
package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.timeline.TimelineConfig
import com.brivivel.android.app.model.timeline.posts.CreatePostParams
import com.brivivel.android.app.model.timeline.posts.CreatePostResponse
import com.brivivel.android.app.model.timeline.posts.EditPostParams
import com.brivivel.android.app.model.timeline.posts.EditPostResponse
import com.brivivel.android.app.model.timeline.posts.EditReplyParams
import com.brivivel.android.app.model.timeline.posts.PostReplyParams
import com.brivivel.android.app.model.timeline.posts.PostReplyResponse
import com.brivivel.android.app.model.timeline.posts.PostUpdateParams
import com.brivivel.android.app.model.timeline.posts.TimelinePost
import com.brivivel.android.app.providers.retroapi.RPC
import rx.Completable
import rx.Single

internal interface ContentApi2 {

    @RPC("timeline.initialFetch")
    fun timelineInitialFetch(config: TimelineConfig): Single<PaginatedListResponse<TimelinePost>>

    @RPC("timeline.fetchPage")
    fun timelineFetchPage(cursor: String): Single<PaginatedListResponse<TimelinePost>>

    @RPC("content.markAsInappropriateForAttendee")
    fun complainOnPost(params: PostUpdateParams): Completable

    @RPC("content.hidePostForAttendee")
    fun removePost(params: PostUpdateParams): Completable

    @RPC("content.likePostForAttendee")
    fun likePost(params: PostUpdateParams): Completable

    @RPC("content.unlikePostForAttendee")
    fun unlikePost(params: PostUpdateParams): Completable

    /**
     * New and edited replies both resolve to PostReplyResponse, while posts get separate create
     * and edit response types.
     */
    @RPC("content.replyToPostForAttendee")
    fun replyToPost(params: PostReplyParams): Single<PostReplyResponse>

    @RPC("content.editReplyToPostForAttendee")
    fun editReplyToPost(params: EditReplyParams): Single<PostReplyResponse>

    @RPC("content.createPostForAttendee")
    fun createPost(params: CreatePostParams): Single<CreatePostResponse>

    @RPC("content.editPostForAttendee")
    fun editPost(params: EditPostParams): Single<EditPostResponse>

}
