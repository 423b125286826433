/*
 * Turns one PostDetails into the flat row list the adapter shows. The list holds the post row,
 * then a likes summary if there are likes, then a replies header followed by one row per reply.
 * Owner and reply rows are flagged as mine by comparing ids with myAttendee, so it must be set
 * before compose. While it is null, ids are compared against null. The session chat state from
 * settings decides the post status and whether my replies are editable.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.content.Context
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.model.settings.isSessionChatActive
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.isLoaded
import com.brivivel.android.app.utils.Utils

class SessionPostDetailsComposer(private val context: Context,
                                 private val settings: HubSettings,
                                 private val postDetails: PostDetails) {

    /**
     * Read on each compose call, so changing it takes effect on the next compose.
     */
    var myAttendee: Attendee? = null

    /**
     * Fills the name and info fields only when the badge has attrs, falling back to empty strings
     * for missing names. Without attrs the owner carries only its id and isMe.
     */
    private fun toPostOwner(attendee: Attendee): PostOwner {
        val attrs = attendee.badge()?.attrs()
        if (attrs != null) {
            return PostOwner(
                    attendeeId = attendee.id(),
                    isMe = attendee.id() == myAttendee?.id(),
                    name = attrs.name() ?: "",
                    firstName = attrs.firstName() ?: "",
                    lastName = attrs.lastName() ?: "",
                    info = Utils.getAttendeeCompanyPosition(context, attendee.badge(), settings).toString(),
                    avatarUrl = attrs.icon()
            )
        } else {
            return PostOwner(
                    attendeeId = attendee.id(),
                    isMe = attendee.id() == myAttendee?.id()
            )
        }
    }

    fun compose(): List<SessionPostDetailsItem> {
        val result = arrayListOf<SessionPostDetailsItem>()

        // A post with no linkedToId counts as active and is marked LOADED. A linked post is active
        // only when settings report chat active for that id.
        val sessionActive = postDetails.linkedToId?.let {
            settings.isSessionChatActive(it)
        } ?: true

        // The post row is always first, so the list is never empty.
        result.add(SessionPostDetailsItem.PostItem(
                id = postDetails.id,
                text = postDetails.text ?: "",
                attachments = postDetails.attachments,
                owner = postDetails.owner.let {
                    toPostOwner(it)
                },
                liked = postDetails.isLiked,
                replied = postDetails.isReplied,
                createdAt = postDetails.createdAt,
                internalState = InternalState(
                        internalId = postDetails.internalId,
                        status = if (sessionActive) PostStatus.LOADED else PostStatus.INACTIVE
                )
        ))

        // The likes row is added only when there is at least one like. Its count is the size of
        // the likes list.
        if (postDetails.likes.isNotEmpty()) {
            result.add(SessionPostDetailsItem.LikesItem(
                    count = postDetails.likes.size,
                    liked = postDetails.isLiked
            ))
        }

        // The header and replies appear only when there are replies, in the same order as
        // postDetails.replies.
        if (postDetails.replies.isNotEmpty()) {
            result.add(SessionPostDetailsItem.RepliesItem(
                    count = postDetails.replies.size,
                    replied = postDetails.isReplied
            ))

            for (reply in postDetails.replies) {
                val isMe = reply.owner.id() == myAttendee?.id()
                // A reply is editable only when it is mine, the session is active and the reply is
                // loaded. For example, my reply in an inactive session is isMy but not editable.
                val replyItem = SessionPostDetailsItem.ReplyItem(
                        id = reply.id,
                        isMy = isMe,
                        isEditable = isMe && sessionActive && reply.isLoaded(),
                        info = reply
                )
                result.add(replyItem)
            }
        }

        return result
    }
}
