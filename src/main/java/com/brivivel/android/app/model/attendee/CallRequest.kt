/*
 * Models a call aimed at a sponsor or an exhibitor. Each subclass fixes targetType to that kind's
 * string and supplies the target's id and its attendee id.
 */
package com.brivivel.android.app.model.attendee

sealed class CallRequest(val targetType: String) {

    abstract val targetAttendeeId: String
    abstract val targetId: String

    data class Sponsor(override val targetId: String,
                       override val targetAttendeeId: String
    ) : CallRequest("sponsor")

    data class Exhibitor(override val targetId: String,
                         override val targetAttendeeId: String
    ) : CallRequest("exhibitor")
}
