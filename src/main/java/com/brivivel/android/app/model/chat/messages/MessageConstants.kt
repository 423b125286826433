package com.brivivel.android.app.model.chat.messages

/**
 * The kinds of conversation messages, and which of them a conversation's page asks for.
 */
object MessageConstants {
    const val TEXT = "text-message"
    const val EDIT = "conversation-edit"
    const val JOIN = "conversation-join"
    const val LEAVE = "conversation-leave"
    const val BLOCK = "conversation-block"

    @JvmStatic fun forParticipants() = listOf(TEXT, EDIT, JOIN, LEAVE)

    /**
     * Admins also see who was blocked.
     */
    @JvmStatic fun forAdmins() = forParticipants() + BLOCK
}
