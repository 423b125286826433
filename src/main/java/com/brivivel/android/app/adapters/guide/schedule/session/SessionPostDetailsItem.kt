/*
 * Models each kind of row that a session post details list can show: a progress indicator, the
 * post itself, like and reply summaries, and individual likes and replies. Since the class is
 * sealed, a when over these rows can be exhaustive. PostItem also implements SessionPost.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.utils.dpToPx

import java.util.Date

sealed class SessionPostDetailsItem {
    /**
     * The default size is 24 passed through dpToPx, so it is a pixel value.
     */
    data class ProgressItem(val size : Int = 24.dpToPx()) : SessionPostDetailsItem()
    /**
     * Only counts and internalState have defaults (zero and a new InternalState).
     */
    data class PostItem(
            override val id : String,
            override val text : String,
            override val attachments : List<Attachment>,
            override val owner : PostOwner,
            override val liked : Boolean,
            override val replied : Boolean,
            override val likesCount: Int = 0,
            override val repliesCount: Int = 0,
            override val createdAt : Date,
            override val internalState : InternalState = InternalState()
    ) : SessionPostDetailsItem(), SessionPost
    data class LikesItem(val count : Int, val liked : Boolean) : SessionPostDetailsItem()
    data class LikeItem(val id : String, val owner : Attendee) : SessionPostDetailsItem()
    data class RepliesItem(val count : Int, val replied : Boolean) : SessionPostDetailsItem()
    /**
     * Ownership and editability are held beside the reply itself.
     */
    data class ReplyItem(val id : String, val isMy : Boolean, val isEditable : Boolean, val info : PostReply) : SessionPostDetailsItem()
}
