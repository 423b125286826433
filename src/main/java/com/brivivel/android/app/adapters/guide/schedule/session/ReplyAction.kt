/*
 * Actions a reply row can request: copy or edit a reply, or open an attendee.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.model.timeline.posts.PostReply

sealed class ReplyAction {
    data class Copy(val reply: PostReply) : ReplyAction()
    data class Edit(val reply: PostReply) : ReplyAction()
    data class ShowAttendee(val attendeeId: String) : ReplyAction()
}
