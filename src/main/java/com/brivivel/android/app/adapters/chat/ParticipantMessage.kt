package com.brivivel.android.app.adapters.chat

import com.brivivel.android.app.model.chat.messages.TextMessage

/**
 * A chat row that shows one text message: the user's own or another participant's.
 */
interface ParticipantMessage {
    val message: TextMessage
}
