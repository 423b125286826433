package com.brivivel.android.app.adapters.guide.schedule.session

/**
 * Used to attach attendee data to post or comment.
 */
data class PostOwner(val attendeeId: String,
                     val isMe: Boolean = false,
                     val name: String = "",
                     val firstName: String = "",
                     val lastName: String = "",
                     val avatarUrl: String? = null,
                     val info: String = "")
