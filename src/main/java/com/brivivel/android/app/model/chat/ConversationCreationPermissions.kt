/*
 * Holds a set of event permission strings, empty by default.
 */
package com.brivivel.android.app.model.chat

data class ConversationCreationPermissions(
    val event: Set<String> = setOf()
)
