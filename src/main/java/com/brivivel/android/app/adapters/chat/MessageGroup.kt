package com.brivivel.android.app.adapters.chat

import com.brivivel.android.app.model.chat.messages.Message

/**
 * A chat row that shows several system messages of one kind together.
 */
interface MessageGroup<T : Message> {
    val messages: List<T>
}
