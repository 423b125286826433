/*
 * Wraps a single callId string, the only field of this response.
 */
package com.brivivel.android.app.model.attendee

data class RequestCallResponse(
    val callId: String
)
