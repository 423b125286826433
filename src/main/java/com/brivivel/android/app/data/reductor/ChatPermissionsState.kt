/*
 * Immutable permission snapshot: granted permission names plus an in-progress refresh flag.
 */
package com.brivivel.android.app.data.reductor

data class ChatPermissionsState(
        val permissions: Set<String> = setOf(),
        val updating: Boolean = false
)
