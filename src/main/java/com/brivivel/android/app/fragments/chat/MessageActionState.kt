/*
 * Sealed set of message action states: idle, a context menu opened over an earlier state, or
 * editing or replying to a TextMessage.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.model.chat.messages.TextMessage

sealed class MessageActionState {

    object Idle : MessageActionState()

    data class ContextMenuShowing(
            val previousState: MessageActionState,
            val message: TextMessage
    ): MessageActionState()

    data class Editing(val message: TextMessage) : MessageActionState()

    data class Replying(val message: TextMessage) : MessageActionState()
}
