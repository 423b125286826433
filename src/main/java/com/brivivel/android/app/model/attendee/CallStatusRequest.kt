package com.brivivel.android.app.model.attendee

/**
 * Request body for fetching the status of a call.
 */
data class CallStatusRequest(
    val callId: String
)
