/*
 * Groups a callee attendee with two strings, its type and representative id.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.Attendee

data class CalleeInfo(
    val callee: Attendee,
    val calleeType: String,
    val calleeRepresentativeId: String
)
