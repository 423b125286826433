/*
 * Builds the PostDetails view model from either a full TimelineDetails record or a TimelinePost
 * summary. The details path carries filtered like and reply lists with matching counts. The post
 * path copies only the counts from the content entry and leaves both lists empty. Neither factory
 * sets internalId, so it stays null.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry
import com.brivivel.android.app.model.timeline.TimelineDetails
import com.brivivel.android.app.model.timeline.attachment.Attachment
import java.util.Date

data class PostDetails(
    val id: String,
    val internalId: String? = null,
    val rev: String,
    val event: String,
    val owner: Attendee,
    val text: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val isLiked: Boolean = false,
    val isReplied: Boolean = false,
    val linkedToId: String?,
    val likesCount: Int = 0,
    val likes: List<PostLike> = emptyList(),
    val repliesCount: Int = 0,
    val replies: List<PostReply> = emptyList(),
    val createdAt: Date,
    val updatedAt: Date
) {
    companion object {
        /**
         * Likes and replies whose hidden status() is true are dropped before counting, so
         * likesCount equals likes.size and repliesCount equals replies.size; for example, three
         * likes with one hidden give a count of 2. Text prefers the "text" attribute and falls
         * back to "title" when it is absent.
         */
        fun create(details: TimelineDetails) = PostDetails(
            id = details.id,
            rev = details.rev,
            event = details.event,
            owner = details.owner,
            text = details.attrs["text"] ?: details.attrs["title"],
            attachments = details.attachments,
            linkedToId = details.linkedToId,
            isLiked = details.isLiked,
            isReplied = details.isReplied,
            likesCount = details.likes.filter { !it.hidden.status() }.size,
            likes = details.likes.filter { !it.hidden.status() }.map { PostLike(it.owner) },
            repliesCount = details.replies.filter { !it.hidden.status() }.size,
            replies = details.replies.filter { !it.hidden.status() }.map {
                PostReply(
                    id = it.id,
                    rev = it.rev,
                    owner = it.owner,
                    text = it.text,
                    createdAt = it.createdAt,
                    updatedAt = it.updatedAt
                )
            },
            createdAt = details.createdAt,
            updatedAt = details.updatedAt
        )

        /**
         * Returns null only when a PhotoGroupPost has no entries; a non-empty group is represented
         * by its first photo alone.
         */
        fun create(post: TimelinePost): PostDetails? {
            // The when has no else branch, so it compiles only while these three cases cover every
            // TimelinePost subtype; a new subtype must be added here.
            val entry = when (post) {
                is TextPost -> post.entry
                is PhotoPost -> post.entry
                is PhotoGroupPost -> post.entry.firstOrNull()?.entry
            }

            return entry?.let {
                // likesCount and repliesCount are copied straight from the entry's counts, while
                // likes and replies keep their empty defaults; text is empty for any other entry
                // type.
                PostDetails(
                    id = it.id,
                    rev = it.rev,
                    event = it.event,
                    owner = it.owner,
                    text = when (it) {
                        is TimeLinePostContentEntry -> it.attrs.text
                        is TimeLinePhotoContentEntry -> it.attrs.title
                        else -> ""
                    },
                    attachments = it.attachments,
                    isLiked = it.isLiked,
                    isReplied = it.isReplied,
                    linkedToId = it.linkedToId,
                    likesCount = it.likes,
                    repliesCount = it.replies,
                    createdAt = it.createdAt,
                    updatedAt = it.updatedAt
                )
            }
        }
    }
}
