package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.model.timeline.attachment.Attachment
import java.util.Date

/**
 * A post of a session's discussion as its rows show it, in the stream and in the post's details.
 */
interface SessionPost {
    val id: String
    val text: String
    val attachments: List<Attachment>
    val owner: PostOwner
    val liked: Boolean
    val replied: Boolean
    val likesCount: Int
    val repliesCount: Int
    val createdAt: Date
    val internalState: InternalState
}
