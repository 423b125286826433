/*
 * Defines the two kinds of row in the session activity stream: a post and a loading indicator.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.utils.dpToPx
import java.util.Date

sealed class SessionActivityItem {
    /**
     * Equality covers internalState, so a post that moves from SENDING to LOADED compares as
     * different content.
     */
    data class PostItem(
            override val id: String,
            override val text: String,
            override val attachments: List<Attachment>,
            override val owner: PostOwner,
            override val liked: Boolean,
            override val replied: Boolean,
            override val likesCount: Int,
            override val repliesCount: Int,
            override val createdAt: Date,
            override val internalState: InternalState = InternalState()
    ) : SessionActivityItem(), SessionPost

    /**
     * size sets both the width and the height of the progress wheel in pixels.
     */
    data class ProgressItem(val size: Int = dpToPx(24)) : SessionActivityItem()
}
